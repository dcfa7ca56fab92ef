/*
 * Builds MapViewModel instances from a discovery repository, a location provider and an analytics
 * repository. The three providers are stored at construction and only resolved when get() runs.
 * get() passes them to newInstance in constructor order and returns a new view model on each call.
 */
package com.bravelia.app.presentation.map;

import com.bravelia.app.core.location.LocationProvider;
import com.bravelia.app.domain.repository.AnalyticsRepository;
import com.bravelia.app.domain.repository.DiscoveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  /**
   * Holds a Provider of LocationProvider; get() must call it to obtain the actual location object.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public MapViewModel_Factory(Provider<DiscoveryRepository> discoveryRepositoryProvider,
      Provider<LocationProvider> locationProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.locationProvider = locationProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public MapViewModel get() {
    // Resolves the providers left to right; an exception from one skips the later ones.
    return newInstance(discoveryRepositoryProvider.get(), locationProvider.get(), analyticsRepositoryProvider.get());
  }

  public static MapViewModel_Factory create(
      Provider<DiscoveryRepository> discoveryRepositoryProvider,
      Provider<LocationProvider> locationProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new MapViewModel_Factory(discoveryRepositoryProvider, locationProvider, analyticsRepositoryProvider);
  }

  public static MapViewModel newInstance(DiscoveryRepository discoveryRepository,
      LocationProvider locationProvider, AnalyticsRepository analyticsRepository) {
    // This parameter order fixes the order in which get() must pass its arguments.
    return new MapViewModel(discoveryRepository, locationProvider, analyticsRepository);
  }
}
