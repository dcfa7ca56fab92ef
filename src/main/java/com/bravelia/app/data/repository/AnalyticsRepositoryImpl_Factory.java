/*
 * Supplies AnalyticsRepositoryImpl objects by resolving an AnalyticsApi from its provider inside
 * get and passing it to newInstance. create is the static entry point that wraps a provider, and
 * newInstance can also be called with an API object that is already built.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.AnalyticsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsRepositoryImpl_Factory implements Factory<AnalyticsRepositoryImpl> {
  private final Provider<AnalyticsApi> apiProvider;

  public AnalyticsRepositoryImpl_Factory(Provider<AnalyticsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AnalyticsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static AnalyticsRepositoryImpl_Factory create(Provider<AnalyticsApi> apiProvider) {
    return new AnalyticsRepositoryImpl_Factory(apiProvider);
  }

  public static AnalyticsRepositoryImpl newInstance(AnalyticsApi api) {
    return new AnalyticsRepositoryImpl(api);
  }
}
