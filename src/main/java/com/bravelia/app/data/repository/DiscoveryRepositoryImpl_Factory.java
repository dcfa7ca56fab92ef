/*
 * Creates DiscoveryRepositoryImpl objects for Dagger. get asks the DiscoveryApi provider for an
 * instance at call time and passes it through newInstance to the repository constructor, yielding
 * a new repository per call.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.DiscoveryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscoveryRepositoryImpl_Factory implements Factory<DiscoveryRepositoryImpl> {
  private final Provider<DiscoveryApi> apiProvider;

  public DiscoveryRepositoryImpl_Factory(Provider<DiscoveryApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DiscoveryRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static DiscoveryRepositoryImpl_Factory create(Provider<DiscoveryApi> apiProvider) {
    return new DiscoveryRepositoryImpl_Factory(apiProvider);
  }

  // Usable without the factory when a DiscoveryApi is already available.
  public static DiscoveryRepositoryImpl newInstance(DiscoveryApi api) {
    return new DiscoveryRepositoryImpl(api);
  }
}
