/*
 * Builds AdsRepositoryImpl instances for Dagger. The AdsApi provider stored at construction is
 * queried on each get, and the result goes straight to the repository constructor through
 * newInstance.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.AdsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsRepositoryImpl_Factory implements Factory<AdsRepositoryImpl> {
  // Kept as a provider so the API object is obtained at get time, not when the factory is made.
  private final Provider<AdsApi> apiProvider;

  public AdsRepositoryImpl_Factory(Provider<AdsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AdsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static AdsRepositoryImpl_Factory create(Provider<AdsApi> apiProvider) {
    return new AdsRepositoryImpl_Factory(apiProvider);
  }

  public static AdsRepositoryImpl newInstance(AdsApi api) {
    return new AdsRepositoryImpl(api);
  }
}
