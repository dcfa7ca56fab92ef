/*
 * Builds GeoRepositoryImpl objects for Dagger from a GeoApi provider, resolving the API inside get
 * and handing it to newInstance, which invokes the constructor.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.GeoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GeoRepositoryImpl_Factory implements Factory<GeoRepositoryImpl> {
  // Final and set once in the constructor, so the factory always draws from the same provider.
  private final Provider<GeoApi> apiProvider;

  public GeoRepositoryImpl_Factory(Provider<GeoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GeoRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static GeoRepositoryImpl_Factory create(Provider<GeoApi> apiProvider) {
    return new GeoRepositoryImpl_Factory(apiProvider);
  }

  public static GeoRepositoryImpl newInstance(GeoApi api) {
    return new GeoRepositoryImpl(api);
  }
}
