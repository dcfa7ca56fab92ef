package com.bravelia.app.data

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.bravelia.app.core.network.AuthInterceptor
import com.bravelia.app.core.network.TokenAuthenticator
import com.bravelia.app.core.preferences.TokenStore
import com.bravelia.app.data.repository.AdsRepositoryImpl
import com.bravelia.app.data.repository.AnalyticsRepositoryImpl
import com.bravelia.app.data.repository.AuthRepositoryImpl
import com.bravelia.app.data.repository.CatalogRepositoryImpl
import com.bravelia.app.data.repository.CompaniesRepositoryImpl
import com.bravelia.app.data.repository.CompanyWizardRepositoryImpl
import com.bravelia.app.data.repository.DiscoveryRepositoryImpl
import com.bravelia.app.data.repository.FavoritesRepositoryImpl
import com.bravelia.app.data.repository.GeoRepositoryImpl
import com.bravelia.app.data.repository.LegalRepositoryImpl
import com.bravelia.app.data.repository.NotificationsRepositoryImpl
import com.bravelia.app.data.repository.OrdersRepositoryImpl
import com.bravelia.app.data.repository.ReportsRepositoryImpl
import com.bravelia.app.data.repository.ReviewsRepositoryImpl
import com.bravelia.app.data.repository.VerificationRepositoryImpl
import com.bravelia.app.di.NetworkModule
import com.bravelia.stubs.backend.StubBackend
import java.io.File
import kotlinx.coroutines.runBlocking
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

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val tokens by lazy { TokenStore(context) }
    val moshi by lazy { NetworkModule.provideMoshi() }
    private val retrofit by lazy {
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(AuthInterceptor(tokens), TokenAuthenticator(tokens)),
            moshi,
        )
    }

    val auth by lazy { AuthRepositoryImpl(NetworkModule.provideAuthApi(retrofit), tokens) }
    val legal by lazy { LegalRepositoryImpl(NetworkModule.provideLegalApi(retrofit)) }
    val discovery by lazy { DiscoveryRepositoryImpl(NetworkModule.provideDiscoveryApi(retrofit)) }
    val favorites by lazy { FavoritesRepositoryImpl(NetworkModule.provideFavoritesApi(retrofit)) }
    val reviews by lazy { ReviewsRepositoryImpl(NetworkModule.provideReviewsApi(retrofit)) }
    val reports by lazy { ReportsRepositoryImpl(NetworkModule.provideReportsApi(retrofit)) }
    val geo by lazy { GeoRepositoryImpl(NetworkModule.provideGeoApi(retrofit)) }
    val companies by lazy { CompaniesRepositoryImpl(NetworkModule.provideCompaniesApi(retrofit)) }
    val wizard by lazy {
        CompanyWizardRepositoryImpl(
            NetworkModule.provideCategoriesApi(retrofit),
            NetworkModule.provideCompaniesApi(retrofit),
            NetworkModule.provideCatalogApi(retrofit),
        )
    }
    val catalog by lazy { CatalogRepositoryImpl(NetworkModule.provideCatalogApi(retrofit), context) }
    val ads by lazy { AdsRepositoryImpl(NetworkModule.provideAdsApi(retrofit)) }
    val orders by lazy { OrdersRepositoryImpl(NetworkModule.provideOrdersApi(retrofit)) }
    val verification by lazy { VerificationRepositoryImpl(NetworkModule.provideVerificationApi(retrofit)) }
    val analytics by lazy { AnalyticsRepositoryImpl(NetworkModule.provideAnalyticsApi(retrofit)) }
    val notifications by lazy { NotificationsRepositoryImpl(NetworkModule.provideNotificationsApi(retrofit)) }

    override fun before() {
        backend = StubBackend.start()
        System.setProperty("bravelia.api.url", backend.apiBaseUrl)
    }

    override fun after() {
        runCatching { backend.stop() }
        System.clearProperty("bravelia.api.url")
    }

    /** Logs a seed user in through AuthRepositoryImpl (password `senha1234`). */
    fun login(email: String) {
        runBlocking { auth.login(email, "senha1234").getOrThrow() }
    }

    /** A file the user picked, as the picker hands it over. */
    fun picked(name: String): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3, 4)) })

    fun waitUntil(timeoutMs: Long = 5_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(50)
        }
    }
}
