/*
 * Supplies CompaniesApi instances by combining a lazily resolved Retrofit with
 * NetworkModule.INSTANCE.provideCompaniesApi; the static provideCompaniesApi can also be called
 * directly by code that already holds a Retrofit.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.CompaniesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCompaniesApiFactory implements Factory<CompaniesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCompaniesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CompaniesApi get() {
    // Each call resolves the provider anew and produces a result from the module method; this
    // factory keeps no instance between calls.
    return provideCompaniesApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCompaniesApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCompaniesApiFactory(retrofitProvider);
  }

  public static CompaniesApi provideCompaniesApi(Retrofit retrofit) {
    // Throws a NullPointerException when the module method returns null, so a returned
    // CompaniesApi is never null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCompaniesApi(retrofit));
  }
}
