package com.bravelia.app.core.update

import com.bravelia.app.BuildConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Consulta o gateway de versão do backend (version.json) e diz se existe uma
 * versão mais nova do app disponível. Usado para bloquear o uso quando a
 * versão instalada está desatualizada e forçar o download do APK novo.
 */
@Singleton
class AppUpdateChecker @Inject constructor() {

    private val client = OkHttpClient.Builder().build()
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    private val adapter = moshi.adapter(RemoteVersionInfo::class.java)

    companion object {
        private const val VERSION_URL = "https://versions.example/version.json"
    }

    /**
     * Retorna os dados da versão remota caso ela seja mais nova que o app
     * instalado (versionCode 2). Retorna null se estiver em dia,
     * se não houver rede ou se qualquer erro ocorrer (falha silenciosa para
     * não impedir o uso do app em casos de indisponibilidade do gateway).
     */
    suspend fun checkForUpdate(): RemoteVersionInfo? = withContext(Dispatchers.IO) {
        try {
            // When the system property "bravelia.version.url" is set it replaces VERSION_URL;
            // otherwise the constant is used.
            val request = Request.Builder().url(System.getProperty("bravelia.version.url") ?: VERSION_URL).build()
            // use closes the response on every path, including the early null returns, so the
            // connection is always released.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                val body = response.body?.string() ?: return@withContext null
                val remote = adapter.fromJson(body) ?: return@withContext null
                // The comparison is strictly greater: a remote code of 5 against an installed 5
                // gives null, so an equal or older version never opens the gate.
                if (remote.versionCode > BuildConfig.VERSION_CODE) remote else null
            }
        } catch (e: Exception) {
            // Network, HTTP and parse failures all end here as null, which the gate reads the same
            // as "no update".
            null
        }
    }
}
