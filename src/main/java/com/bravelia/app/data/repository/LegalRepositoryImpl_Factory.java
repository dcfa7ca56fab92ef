/*
 * Produces LegalRepositoryImpl instances. get fetches a LegalApi from the stored provider and
 * passes it to newInstance, so the API is looked up on each request rather than when the factory
 * is created.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.LegalApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegalRepositoryImpl_Factory implements Factory<LegalRepositoryImpl> {
  private final Provider<LegalApi> apiProvider;

  public LegalRepositoryImpl_Factory(Provider<LegalApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LegalRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static LegalRepositoryImpl_Factory create(Provider<LegalApi> apiProvider) {
    return new LegalRepositoryImpl_Factory(apiProvider);
  }

  // Direct path that bypasses the provider.
  public static LegalRepositoryImpl newInstance(LegalApi api) {
    return new LegalRepositoryImpl(api);
  }
}
