/*
 * Produces CatalogApi for Dagger from a Retrofit provider. The provider is stored, not resolved,
 * at construction, so Retrofit is not requested until get runs. Each get then goes through the
 * static method, which calls the NetworkModule object.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.CatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for CatalogApi, built from the Retrofit the provider yields.
 */
public final class NetworkModule_ProvideCatalogApiFactory implements Factory<CatalogApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCatalogApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CatalogApi get() {
    return provideCatalogApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCatalogApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCatalogApiFactory(retrofitProvider);
  }

  public static CatalogApi provideCatalogApi(Retrofit retrofit) {
    // NetworkModule.INSTANCE is the Kotlin object's single instance; a null return throws.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCatalogApi(retrofit));
  }
}
