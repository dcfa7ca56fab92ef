/*
 * Hands AnalyticsApi to Dagger by calling NetworkModule's provider with the Retrofit that its own
 * provider yields. It caches nothing: every get fetches Retrofit again and asks the module anew,
 * so any single-instance behavior comes from the component's scoping.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.AnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for AnalyticsApi, built from the Retrofit the provider yields.
 */
public final class NetworkModule_ProvideAnalyticsApiFactory implements Factory<AnalyticsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAnalyticsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnalyticsApi get() {
    return provideAnalyticsApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAnalyticsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAnalyticsApiFactory(retrofitProvider);
  }

  public static AnalyticsApi provideAnalyticsApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws at once if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAnalyticsApi(retrofit));
  }
}
