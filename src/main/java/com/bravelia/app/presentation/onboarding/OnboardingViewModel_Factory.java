/*
 * Builds OnboardingViewModel for Dagger from three providers: geo repository, location source and
 * active city store. get() pulls one value from each provider at call time and passes them to
 * newInstance, so each call constructs a new view model. The static create wraps providers in a
 * factory, and newInstance builds the view model from values already held.
 */
package com.bravelia.app.presentation.onboarding;

import com.bravelia.app.core.location.LocationProvider;
import com.bravelia.app.core.preferences.ActiveCityStore;
import com.bravelia.app.domain.repository.GeoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<GeoRepository> geoRepositoryProvider;

  /**
   * Despite its name, this field is the Provider wrapping a LocationProvider; the LocationProvider
   * itself is only obtained inside get().
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<ActiveCityStore> activeCityStoreProvider;

  public OnboardingViewModel_Factory(Provider<GeoRepository> geoRepositoryProvider,
      Provider<LocationProvider> locationProvider,
      Provider<ActiveCityStore> activeCityStoreProvider) {
    this.geoRepositoryProvider = geoRepositoryProvider;
    this.locationProvider = locationProvider;
    this.activeCityStoreProvider = activeCityStoreProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Arguments follow newInstance's parameter order (geo repository, location provider, city
    // store), which must stay aligned with the view model's constructor.
    return newInstance(geoRepositoryProvider.get(), locationProvider.get(), activeCityStoreProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<LocationProvider> locationProvider,
      Provider<ActiveCityStore> activeCityStoreProvider) {
    return new OnboardingViewModel_Factory(geoRepositoryProvider, locationProvider, activeCityStoreProvider);
  }

  public static OnboardingViewModel newInstance(GeoRepository geoRepository,
      LocationProvider locationProvider, ActiveCityStore activeCityStore) {
    return new OnboardingViewModel(geoRepository, locationProvider, activeCityStore);
  }
}
