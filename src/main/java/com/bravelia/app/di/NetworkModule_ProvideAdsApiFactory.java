/*
 * Supplies AdsApi instances to the dependency graph: get() takes a Retrofit from the injected
 * provider and passes it to the static provideAdsApi, which asks NetworkModule.INSTANCE to build
 * the API and rejects a null result.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.AdsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAdsApiFactory implements Factory<AdsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAdsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdsApi get() {
    // No AdsApi is cached here, so every get() asks the provider for a Retrofit and calls the
    // module method again.
    return provideAdsApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAdsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAdsApiFactory(retrofitProvider);
  }

  public static AdsApi provideAdsApi(Retrofit retrofit) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module method
    // returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAdsApi(retrofit));
  }
}
