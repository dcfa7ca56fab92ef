/*
 * Builds FavoritesViewModel instances: the constructor only stores the repository provider, and
 * get() resolves it and passes the result to newInstance, so the lookup waits until a view model
 * is requested.
 */
package com.bravelia.app.presentation.favorites;

import com.bravelia.app.domain.repository.DiscoveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  public FavoritesViewModel_Factory(Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // Each call constructs a fresh view model; a null provider would fail here with
    // NullPointerException, not in the constructor.
    return newInstance(discoveryRepositoryProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    return new FavoritesViewModel_Factory(discoveryRepositoryProvider);
  }

  public static FavoritesViewModel newInstance(DiscoveryRepository discoveryRepository) {
    return new FavoritesViewModel(discoveryRepository);
  }
}
