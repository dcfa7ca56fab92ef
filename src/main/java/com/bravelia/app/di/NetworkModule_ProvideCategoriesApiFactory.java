/*
 * Supplies CategoriesApi instances: get() resolves a Retrofit through the stored provider and
 * hands it to provideCategoriesApi, which delegates to NetworkModule.INSTANCE and guards the
 * result against null before returning it.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.CategoriesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCategoriesApiFactory implements Factory<CategoriesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCategoriesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoriesApi get() {
    // The Retrofit is looked up at call time rather than in the constructor, so building this
    // factory never forces Retrofit creation.
    return provideCategoriesApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCategoriesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCategoriesApiFactory(retrofitProvider);
  }

  public static CategoriesApi provideCategoriesApi(Retrofit retrofit) {
    // A null from the module method fails here with a NullPointerException instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCategoriesApi(retrofit));
  }
}
