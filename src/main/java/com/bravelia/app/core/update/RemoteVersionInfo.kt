package com.bravelia.app.core.update

import com.squareup.moshi.JsonClass

/**
 * versionCode, versionName and url must be present in the JSON or parsing fails; notes may be
 * omitted and stays null.
 */
@JsonClass(generateAdapter = true)
data class RemoteVersionInfo(
    val versionCode: Int,       // versionCode publicado no gateway de versão
    val versionName: String,    // nome legível da versão, para mostrar ao usuário
    val url: String,       // link direto do APK para download
    val notes: String? = null  // notas opcionais da versão
)
