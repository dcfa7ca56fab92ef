/*
 * Yields FavoritesApi to Dagger. get asks the Retrofit provider on each call and routes the result
 * through the static provideFavoritesApi, which a component may also call directly. Nothing is
 * kept between calls, and a null from the module throws.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.FavoritesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for FavoritesApi, built from the Retrofit the provider yields.
 */
public final class NetworkModule_ProvideFavoritesApiFactory implements Factory<FavoritesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFavoritesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FavoritesApi get() {
    return provideFavoritesApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideFavoritesApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFavoritesApiFactory(retrofitProvider);
  }

  public static FavoritesApi provideFavoritesApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFavoritesApi(retrofit));
  }
}
