/*
 * Builds ReportsRepositoryImpl instances for Dagger. The ReportsApi provider given to the
 * constructor or to create is resolved only inside get, and newInstance wraps the resulting API in
 * a new repository.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.ReportsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportsRepositoryImpl_Factory implements Factory<ReportsRepositoryImpl> {
  // Set once; every get reads from this same provider.
  private final Provider<ReportsApi> apiProvider;

  public ReportsRepositoryImpl_Factory(Provider<ReportsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReportsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ReportsRepositoryImpl_Factory create(Provider<ReportsApi> apiProvider) {
    return new ReportsRepositoryImpl_Factory(apiProvider);
  }

  public static ReportsRepositoryImpl newInstance(ReportsApi api) {
    return new ReportsRepositoryImpl(api);
  }
}
