/*
 * Builds CompanyProfileViewModel instances for Dagger from eight dependency providers. The
 * constructor, or create, stores the providers. Each get call then pulls one value from every
 * provider, in constructor-argument order, and passes them to newInstance, which calls the
 * ViewModel constructor directly. newInstance can also be called on its own with dependencies that
 * are already resolved.
 */
package com.bravelia.app.presentation.company;

import androidx.lifecycle.SavedStateHandle;

import com.bravelia.app.core.location.LocationProvider;
import com.bravelia.app.domain.repository.AnalyticsRepository;
import com.bravelia.app.domain.repository.AuthRepository;
import com.bravelia.app.domain.repository.DiscoveryRepository;
import com.bravelia.app.domain.repository.FavoritesRepository;
import com.bravelia.app.domain.repository.ReportsRepository;
import com.bravelia.app.domain.repository.ReviewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyProfileViewModel_Factory implements Factory<CompanyProfileViewModel> {
  /**
   * The fields store providers rather than resolved values, so each get resolves its dependencies
   * again. Whether a provider returns the same object each time depends on that provider's scope.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<ReviewsRepository> reviewsRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  /**
   * Unlike its sibling fields, this name has no Provider suffix. It still holds a Provider of
   * LocationProvider, and get calls it to obtain the LocationProvider.
   */
  private final Provider<LocationProvider> locationProvider;

  /**
   * The constructor only assigns the fields. A null provider is not rejected here and would only
   * fail later, inside get.
   */
  public CompanyProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DiscoveryRepository> discoveryRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<ReviewsRepository> reviewsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<LocationProvider> locationProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.reviewsRepositoryProvider = reviewsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public CompanyProfileViewModel get() {
    // Each provider's get runs once per call, left to right. An exception from any provider
    // propagates, and no ViewModel is built.
    return newInstance(savedStateHandleProvider.get(), discoveryRepositoryProvider.get(), favoritesRepositoryProvider.get(), reviewsRepositoryProvider.get(), authRepositoryProvider.get(), analyticsRepositoryProvider.get(), reportsRepositoryProvider.get(), locationProvider.get());
  }

  /**
   * This static entry point does the same as the constructor. It returns a new factory on every
   * call, unlike the KeyModule factories, which share one instance.
   */
  public static CompanyProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DiscoveryRepository> discoveryRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<ReviewsRepository> reviewsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<LocationProvider> locationProvider) {
    return new CompanyProfileViewModel_Factory(savedStateHandleProvider, discoveryRepositoryProvider, favoritesRepositoryProvider, reviewsRepositoryProvider, authRepositoryProvider, analyticsRepositoryProvider, reportsRepositoryProvider, locationProvider);
  }

  /**
   * The arguments pass straight through, in the same order as the CompanyProfileViewModel
   * constructor parameters. No checks are done on them here.
   */
  public static CompanyProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      DiscoveryRepository discoveryRepository, FavoritesRepository favoritesRepository,
      ReviewsRepository reviewsRepository, AuthRepository authRepository,
      AnalyticsRepository analyticsRepository, ReportsRepository reportsRepository,
      LocationProvider locationProvider) {
    return new CompanyProfileViewModel(savedStateHandle, discoveryRepository, favoritesRepository, reviewsRepository, authRepository, analyticsRepository, reportsRepository, locationProvider);
  }
}
