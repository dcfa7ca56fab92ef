/*
 * Yields ReportsApi by taking a Retrofit from its provider and passing it to
 * NetworkModule.provideReportsApi. A null result fails at once through checkNotNullFromProvides.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.ReportsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for ReportsApi, built from the Retrofit the provider yields.
 */
public final class NetworkModule_ProvideReportsApiFactory implements Factory<ReportsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideReportsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReportsApi get() {
    // Keeps no ReportsApi of its own, so every get() fetches a Retrofit and builds through the
    // module again.
    return provideReportsApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideReportsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideReportsApiFactory(retrofitProvider);
  }

  public static ReportsApi provideReportsApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideReportsApi(retrofit));
  }
}
