/*
 * Maps each of fifteen domain repository interfaces to the class Dagger builds for it, all in the
 * application-wide SingletonComponent. The return type of each method is the key that callers
 * inject, and the parameter type picks the concrete class. These @Binds methods have no body, so
 * Dagger must be able to build each implementation from its own binding. Fourteen bindings carry
 * @Singleton, so one instance is shared across the app. The analytics binding adds no scope of its
 * own.
 */
package com.bravelia.app.di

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
import com.bravelia.app.domain.repository.AdsRepository
import com.bravelia.app.domain.repository.AnalyticsRepository
import com.bravelia.app.domain.repository.AuthRepository
import com.bravelia.app.domain.repository.CatalogRepository
import com.bravelia.app.domain.repository.CompaniesRepository
import com.bravelia.app.domain.repository.CompanyWizardRepository
import com.bravelia.app.domain.repository.DiscoveryRepository
import com.bravelia.app.domain.repository.FavoritesRepository
import com.bravelia.app.domain.repository.GeoRepository
import com.bravelia.app.domain.repository.LegalRepository
import com.bravelia.app.domain.repository.NotificationsRepository
import com.bravelia.app.domain.repository.OrdersRepository
import com.bravelia.app.domain.repository.ReportsRepository
import com.bravelia.app.domain.repository.ReviewsRepository
import com.bravelia.app.domain.repository.VerificationRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds each repository interface to its implementation, one instance per app. Analytics is bound
 * unscoped because AnalyticsRepositoryImpl is a singleton itself.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindAdsRepository(impl: AdsRepositoryImpl): AdsRepository

    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindCatalogRepository(impl: CatalogRepositoryImpl): CatalogRepository

    @Binds
    @Singleton
    abstract fun bindCompaniesRepository(impl: CompaniesRepositoryImpl): CompaniesRepository

    @Binds
    @Singleton
    abstract fun bindCompanyWizardRepository(impl: CompanyWizardRepositoryImpl): CompanyWizardRepository

    @Binds
    @Singleton
    abstract fun bindDiscoveryRepository(impl: DiscoveryRepositoryImpl): DiscoveryRepository

    @Binds
    @Singleton
    abstract fun bindFavoritesRepository(impl: FavoritesRepositoryImpl): FavoritesRepository

    @Binds
    @Singleton
    abstract fun bindGeoRepository(impl: GeoRepositoryImpl): GeoRepository

    @Binds
    @Singleton
    abstract fun bindLegalRepository(impl: LegalRepositoryImpl): LegalRepository

    @Binds
    @Singleton
    abstract fun bindNotificationsRepository(impl: NotificationsRepositoryImpl): NotificationsRepository

    @Binds
    @Singleton
    abstract fun bindOrdersRepository(impl: OrdersRepositoryImpl): OrdersRepository

    @Binds
    @Singleton
    abstract fun bindReportsRepository(impl: ReportsRepositoryImpl): ReportsRepository

    @Binds
    @Singleton
    abstract fun bindReviewsRepository(impl: ReviewsRepositoryImpl): ReviewsRepository

    @Binds
    @Singleton
    abstract fun bindVerificationRepository(impl: VerificationRepositoryImpl): VerificationRepository

    /**
     * With no scope here, each request passes straight through to the AnalyticsRepositoryImpl
     * binding. If that class ever lost its own scope, every injection would receive a fresh
     * instance.
     */
    @Binds
    abstract fun bindAnalyticsRepository(impl: AnalyticsRepositoryImpl): AnalyticsRepository
}
