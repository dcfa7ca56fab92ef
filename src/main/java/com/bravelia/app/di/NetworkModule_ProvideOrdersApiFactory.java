/*
 * Supplies OrdersApi instances by resolving a Retrofit from the stored provider only when get()
 * runs and passing it through NetworkModule.INSTANCE.provideOrdersApi, whose result must not be
 * null.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.OrdersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideOrdersApiFactory implements Factory<OrdersApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideOrdersApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrdersApi get() {
    // No caching happens here; each get() resolves the provider and calls the module method again.
    return provideOrdersApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideOrdersApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideOrdersApiFactory(retrofitProvider);
  }

  public static OrdersApi provideOrdersApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // never leaves this factory.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOrdersApi(retrofit));
  }
}
