/*
 * Sets up the app's HTTP stack in Hilt's singleton scope: an OkHttpClient with AuthInterceptor and
 * TokenAuthenticator, the shared Moshi, a Retrofit joining the two, and one Retrofit proxy per API
 * interface. Because every provider is @Singleton, all services share one client, one connection
 * pool and one token-refresh path. The base URL is read only once, when Retrofit is first built,
 * so setting bravelia.api.url later does not move these services.
 */
package com.bravelia.app.di

import com.bravelia.app.core.network.AuthInterceptor
import com.bravelia.app.core.network.TokenAuthenticator
import com.bravelia.app.core.network.apiBaseUrl
import com.bravelia.app.data.remote.AdsApi
import com.bravelia.app.data.remote.AnalyticsApi
import com.bravelia.app.data.remote.AuthApi
import com.bravelia.app.data.remote.CatalogApi
import com.bravelia.app.data.remote.CategoriesApi
import com.bravelia.app.data.remote.CompaniesApi
import com.bravelia.app.data.remote.DiscoveryApi
import com.bravelia.app.data.remote.FavoritesApi
import com.bravelia.app.data.remote.GeoApi
import com.bravelia.app.data.remote.LegalApi
import com.bravelia.app.data.remote.NotificationsApi
import com.bravelia.app.data.remote.OrdersApi
import com.bravelia.app.data.remote.ReportsApi
import com.bravelia.app.data.remote.ReviewsApi
import com.bravelia.app.data.remote.VerificationApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * One OkHttpClient (Bearer header, then token refresh on a 401), one Moshi and one Retrofit on the
 * API base URL, and every Retrofit service built from it.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * AuthInterceptor is an application interceptor and runs once per call. The authenticator's
     * retry after a 401 does not pass through it again, so the retried request carries whatever
     * header TokenAuthenticator set on it.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor, tokenAuthenticator: TokenAuthenticator): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .authenticator(tokenAuthenticator)
            .build()

    /**
     * KotlinJsonAdapterFactory lets Moshi read Kotlin classes by reflection. Moshi skips null
     * properties when writing, which the partial UpdateCompanyRequest and CreateAdRequest bodies
     * rely on.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Retrofit rejects a base URL whose path lacks a trailing slash, and relative paths such as
     * companies/{companyId}/reviews are resolved against it.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit =
        Retrofit.Builder()
            .baseUrl(apiBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    @Provides
    @Singleton
    fun provideAdsApi(retrofit: Retrofit): AdsApi = retrofit.create(AdsApi::class.java)

    @Provides
    @Singleton
    fun provideAnalyticsApi(retrofit: Retrofit): AnalyticsApi = retrofit.create(AnalyticsApi::class.java)

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun provideCatalogApi(retrofit: Retrofit): CatalogApi = retrofit.create(CatalogApi::class.java)

    @Provides
    @Singleton
    fun provideCategoriesApi(retrofit: Retrofit): CategoriesApi = retrofit.create(CategoriesApi::class.java)

    @Provides
    @Singleton
    fun provideCompaniesApi(retrofit: Retrofit): CompaniesApi = retrofit.create(CompaniesApi::class.java)

    @Provides
    @Singleton
    fun provideDiscoveryApi(retrofit: Retrofit): DiscoveryApi = retrofit.create(DiscoveryApi::class.java)

    @Provides
    @Singleton
    fun provideFavoritesApi(retrofit: Retrofit): FavoritesApi = retrofit.create(FavoritesApi::class.java)

    @Provides
    @Singleton
    fun provideGeoApi(retrofit: Retrofit): GeoApi = retrofit.create(GeoApi::class.java)

    @Provides
    @Singleton
    fun provideLegalApi(retrofit: Retrofit): LegalApi = retrofit.create(LegalApi::class.java)

    @Provides
    @Singleton
    fun provideNotificationsApi(retrofit: Retrofit): NotificationsApi = retrofit.create(NotificationsApi::class.java)

    @Provides
    @Singleton
    fun provideOrdersApi(retrofit: Retrofit): OrdersApi = retrofit.create(OrdersApi::class.java)

    @Provides
    @Singleton
    fun provideReportsApi(retrofit: Retrofit): ReportsApi = retrofit.create(ReportsApi::class.java)

    @Provides
    @Singleton
    fun provideReviewsApi(retrofit: Retrofit): ReviewsApi = retrofit.create(ReviewsApi::class.java)

    @Provides
    @Singleton
    fun provideVerificationApi(retrofit: Retrofit): VerificationApi = retrofit.create(VerificationApi::class.java)
}
