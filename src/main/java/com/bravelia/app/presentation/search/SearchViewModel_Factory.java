/*
 * Builds SearchViewModel objects from five providers: saved state handle, active city store,
 * discovery repository, analytics repository and location provider. The static create method only
 * stores them. Each get call resolves all five in constructor order and passes the values to
 * newInstance, which calls the SearchViewModel constructor. Because nothing is resolved until get
 * runs, a missing or failing dependency shows up only when a view model is actually requested.
 */
package com.bravelia.app.presentation.search;

import androidx.lifecycle.SavedStateHandle;

import com.bravelia.app.core.location.LocationProvider;
import com.bravelia.app.core.preferences.ActiveCityStore;
import com.bravelia.app.domain.repository.AnalyticsRepository;
import com.bravelia.app.domain.repository.DiscoveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ActiveCityStore> activeCityStoreProvider;

  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Unlike the other fields, this one has no Provider suffix even though it holds a Provider of
   * LocationProvider. Calling get on it yields the LocationProvider itself.
   */
  private final Provider<LocationProvider> locationProvider;

  public SearchViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActiveCityStore> activeCityStoreProvider,
      Provider<DiscoveryRepository> discoveryRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocationProvider> locationProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.activeCityStoreProvider = activeCityStoreProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public SearchViewModel get() {
    // The five values are fetched in order, left to right, on every call. Their positions must
    // match the constructor: saved state, city store, discovery repository, analytics repository,
    // location provider.
    return newInstance(savedStateHandleProvider.get(), activeCityStoreProvider.get(), discoveryRepositoryProvider.get(), analyticsRepositoryProvider.get(), locationProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActiveCityStore> activeCityStoreProvider,
      Provider<DiscoveryRepository> discoveryRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocationProvider> locationProvider) {
    return new SearchViewModel_Factory(savedStateHandleProvider, activeCityStoreProvider, discoveryRepositoryProvider, analyticsRepositoryProvider, locationProvider);
  }

  public static SearchViewModel newInstance(SavedStateHandle savedStateHandle,
      ActiveCityStore activeCityStore, DiscoveryRepository discoveryRepository,
      AnalyticsRepository analyticsRepository, LocationProvider locationProvider) {
    return new SearchViewModel(savedStateHandle, activeCityStore, discoveryRepository, analyticsRepository, locationProvider);
  }
}
