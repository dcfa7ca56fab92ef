package com.bravelia.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bravelia.app.core.network.AuthInterceptor
import com.bravelia.app.core.network.TokenAuthenticator
import com.bravelia.app.core.preferences.TokenStore
import com.bravelia.app.data.repository.AuthRepositoryImpl
import com.bravelia.app.data.repository.CompaniesRepositoryImpl
import com.bravelia.app.di.NetworkModule
import com.bravelia.app.testing.StandInApi
import com.bravelia.stubs.backend.StubBackend
import org.junit.rules.ExternalResource

/**
 * The data layer wired as DaggerBraveLiaApplication_HiltComponents_SingletonC wires it (one TokenStore
 * shared by the interceptor, the authenticator and AuthRepositoryImpl; NetworkModule's client, Moshi,
 * Retrofit and services), against a fresh backend stand-in. Everything is built on first use, after
 * bravelia.api.url points at the stand-in.
 */
class DataStack : ExternalResource() {
    lateinit var backend: StubBackend
        private set

    /**
     * Read on each use, so it resolves to the application Robolectric sets up for the current
     * test.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    val tokens by lazy { TokenStore(context) }
    /**
     * Both services share this client, so both go through the same interceptor and authenticator
     * over [tokens].
     */
    private val retrofit by lazy {
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(AuthInterceptor(tokens), TokenAuthenticator(tokens)),
            NetworkModule.provideMoshi(),
        )
    }

    val auth by lazy { AuthRepositoryImpl(NetworkModule.provideAuthApi(retrofit), tokens) }
    val companies by lazy { CompaniesRepositoryImpl(NetworkModule.provideCompaniesApi(retrofit)) }

    override fun before() {
        backend = StubBackend.start()
        // Must happen before any lazy member is read: the URL exists only once the backend has
        // started.
        System.setProperty("bravelia.api.url", backend.apiBaseUrl)
    }

    override fun after() {
        // runCatching lets the property be cleared even when stopping fails, so the next test
        // starts clean.
        runCatching { backend.stop() }
        System.clearProperty("bravelia.api.url")
    }

    /** Logs a seed user in and keeps the tokens in [tokens], as a login in the app does. */
    fun login(email: String) {
        // The !! makes a refused login fail the test here rather than at a later call.
        val login = StandInApi(backend, email).login!!
        tokens.save(login.getString("accessToken"), login.getString("refreshToken"))
    }
}
