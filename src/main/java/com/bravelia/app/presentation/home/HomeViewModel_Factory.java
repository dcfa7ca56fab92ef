/*
 * Builds HomeViewModel instances from eight dependencies: the city store, the discovery, wizard,
 * favorites, analytics, notifications and auth repositories, and a location provider. The
 * constructor and create only keep the providers. get() resolves all eight in one pass and
 * forwards them to newInstance, which calls the view model constructor in the same parameter
 * order. Nothing is cached, so every get() returns a new view model built from whatever each
 * provider yields at that moment.
 */
package com.bravelia.app.presentation.home;

import com.bravelia.app.core.location.LocationProvider;
import com.bravelia.app.core.preferences.ActiveCityStore;
import com.bravelia.app.domain.repository.AnalyticsRepository;
import com.bravelia.app.domain.repository.AuthRepository;
import com.bravelia.app.domain.repository.CompanyWizardRepository;
import com.bravelia.app.domain.repository.DiscoveryRepository;
import com.bravelia.app.domain.repository.FavoritesRepository;
import com.bravelia.app.domain.repository.NotificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ActiveCityStore> activeCityStoreProvider;

  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  /**
   * Supplies the CompanyWizardRepository passed as newInstance's third argument.
   */
  private final Provider<CompanyWizardRepository> categoriesRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  /**
   * Holds a Provider of LocationProvider, so get() calls locationProvider.get() to obtain the
   * location object itself.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Stores the providers without null checks; a null one only fails, with NullPointerException,
   * when get() resolves it.
   */
  public HomeViewModel_Factory(Provider<ActiveCityStore> activeCityStoreProvider,
      Provider<DiscoveryRepository> discoveryRepositoryProvider,
      Provider<CompanyWizardRepository> categoriesRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<LocationProvider> locationProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.activeCityStoreProvider = activeCityStoreProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.locationProvider = locationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Resolves the providers left to right, so one that throws stops the later ones from being
    // called and no view model is built. The argument order must match newInstance's parameter
    // list.
    return newInstance(activeCityStoreProvider.get(), discoveryRepositoryProvider.get(), categoriesRepositoryProvider.get(), favoritesRepositoryProvider.get(), analyticsRepositoryProvider.get(), notificationsRepositoryProvider.get(), locationProvider.get(), authRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ActiveCityStore> activeCityStoreProvider,
      Provider<DiscoveryRepository> discoveryRepositoryProvider,
      Provider<CompanyWizardRepository> categoriesRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<LocationProvider> locationProvider, Provider<AuthRepository> authRepositoryProvider) {
    // Static counterpart of the constructor with identical arguments; it adds no caching or
    // checks.
    return new HomeViewModel_Factory(activeCityStoreProvider, discoveryRepositoryProvider, categoriesRepositoryProvider, favoritesRepositoryProvider, analyticsRepositoryProvider, notificationsRepositoryProvider, locationProvider, authRepositoryProvider);
  }

  public static HomeViewModel newInstance(ActiveCityStore activeCityStore,
      DiscoveryRepository discoveryRepository, CompanyWizardRepository categoriesRepository,
      FavoritesRepository favoritesRepository, AnalyticsRepository analyticsRepository,
      NotificationsRepository notificationsRepository, LocationProvider locationProvider,
      AuthRepository authRepository) {
    // Public and static, so a caller that already holds resolved dependencies can build the view
    // model directly and skip the providers.
    return new HomeViewModel(activeCityStore, discoveryRepository, categoriesRepository, favoritesRepository, analyticsRepository, notificationsRepository, locationProvider, authRepository);
  }
}
