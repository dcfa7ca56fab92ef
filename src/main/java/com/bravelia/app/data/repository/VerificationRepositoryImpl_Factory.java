/*
 * Hands Dagger VerificationRepositoryImpl objects. get resolves a VerificationApi from its
 * provider at call time, and newInstance passes it to the constructor, so each call returns a
 * separate repository instance.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.VerificationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VerificationRepositoryImpl_Factory implements Factory<VerificationRepositoryImpl> {
  private final Provider<VerificationApi> apiProvider;

  public VerificationRepositoryImpl_Factory(Provider<VerificationApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VerificationRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  // Wraps the provider without calling it, deferring any lookup until get.
  public static VerificationRepositoryImpl_Factory create(Provider<VerificationApi> apiProvider) {
    return new VerificationRepositoryImpl_Factory(apiProvider);
  }

  public static VerificationRepositoryImpl newInstance(VerificationApi api) {
    return new VerificationRepositoryImpl(api);
  }
}
