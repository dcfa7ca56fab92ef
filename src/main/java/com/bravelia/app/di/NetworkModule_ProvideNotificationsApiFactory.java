/*
 * Builds NotificationsApi for Dagger. The Retrofit provider passed to create is held and resolved
 * on every get, and its result goes to NetworkModule.provideNotificationsApi. The factory keeps no
 * result itself, so repeated get calls repeat the module call unless the component scopes the
 * binding.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.NotificationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for NotificationsApi, built from the Retrofit the provider yields.
 */
public final class NetworkModule_ProvideNotificationsApiFactory implements Factory<NotificationsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNotificationsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApi get() {
    return provideNotificationsApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideNotificationsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNotificationsApiFactory(retrofitProvider);
  }

  public static NotificationsApi provideNotificationsApi(Retrofit retrofit) {
    // A null from the module raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNotificationsApi(retrofit));
  }
}
