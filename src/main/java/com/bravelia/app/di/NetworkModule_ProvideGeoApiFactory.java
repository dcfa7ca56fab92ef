/*
 * Supplies GeoApi instances by resolving Retrofit through a stored provider and passing it to
 * NetworkModule.INSTANCE.provideGeoApi, with a null check on the value that comes back.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.GeoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideGeoApiFactory implements Factory<GeoApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideGeoApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeoApi get() {
    // Nothing is memoized in this factory; repeated get() calls each run the module method with a
    // freshly resolved Retrofit.
    return provideGeoApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideGeoApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideGeoApiFactory(retrofitProvider);
  }

  public static GeoApi provideGeoApi(Retrofit retrofit) {
    // A null GeoApi from the module method makes this throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGeoApi(retrofit));
  }
}
