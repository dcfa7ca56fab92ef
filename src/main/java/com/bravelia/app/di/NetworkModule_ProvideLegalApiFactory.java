/*
 * Supplies LegalApi instances: the constructor only stores the Retrofit provider, get() resolves
 * it, and the static provideLegalApi delegates to NetworkModule.INSTANCE and checks that the
 * result is not null.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.LegalApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLegalApiFactory implements Factory<LegalApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLegalApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LegalApi get() {
    // The provider is resolved on each call, so the factory itself does not hold a Retrofit or a
    // LegalApi.
    return provideLegalApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLegalApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLegalApiFactory(retrofitProvider);
  }

  public static LegalApi provideLegalApi(Retrofit retrofit) {
    // Throws a NullPointerException when the module method yields null, so callers never get a
    // null LegalApi.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLegalApi(retrofit));
  }
}
