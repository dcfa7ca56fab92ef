/*
 * Builds RootViewModel objects from two providers: the active city store and the analytics
 * repository. The static create method only stores the providers. Each get call resolves both
 * providers and passes the results to newInstance, which calls the RootViewModel constructor with
 * them.
 */
package com.bravelia.app.presentation.root;

import com.bravelia.app.core.preferences.ActiveCityStore;
import com.bravelia.app.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<ActiveCityStore> activeCityStoreProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public RootViewModel_Factory(Provider<ActiveCityStore> activeCityStoreProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.activeCityStoreProvider = activeCityStoreProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public RootViewModel get() {
    // Both providers are resolved on every call. The order, city store first and then analytics
    // repository, must match the constructor parameters.
    return newInstance(activeCityStoreProvider.get(), analyticsRepositoryProvider.get());
  }

  public static RootViewModel_Factory create(Provider<ActiveCityStore> activeCityStoreProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RootViewModel_Factory(activeCityStoreProvider, analyticsRepositoryProvider);
  }

  public static RootViewModel newInstance(ActiveCityStore activeCityStore,
      AnalyticsRepository analyticsRepository) {
    return new RootViewModel(activeCityStore, analyticsRepository);
  }
}
