/*
 * Supplies DiscoveryApi instances: get() pulls a Retrofit from the injected provider, and the
 * static provideDiscoveryApi forwards it to NetworkModule.INSTANCE and enforces a non-null result
 * with Dagger's Preconditions.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.DiscoveryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDiscoveryApiFactory implements Factory<DiscoveryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDiscoveryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DiscoveryApi get() {
    // The provider is consulted only here, on every call, so the Retrofit dependency stays
    // unresolved until a DiscoveryApi is actually requested.
    return provideDiscoveryApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDiscoveryApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDiscoveryApiFactory(retrofitProvider);
  }

  public static DiscoveryApi provideDiscoveryApi(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDiscoveryApi(retrofit));
  }
}
