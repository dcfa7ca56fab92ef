/*
 * Yields VerificationApi by taking a Retrofit from its provider and passing it to
 * NetworkModule.provideVerificationApi. checkNotNullFromProvides rejects a null result on the
 * spot.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.VerificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for VerificationApi, built from the Retrofit the provider yields.
 */
public final class NetworkModule_ProvideVerificationApiFactory implements Factory<VerificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVerificationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VerificationApi get() {
    // Nothing is cached here: each get() asks for a Retrofit and calls the module again.
    return provideVerificationApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideVerificationApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVerificationApiFactory(retrofitProvider);
  }

  public static VerificationApi provideVerificationApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVerificationApi(retrofit));
  }
}
