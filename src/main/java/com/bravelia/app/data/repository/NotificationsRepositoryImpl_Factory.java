/*
 * Creates NotificationsRepositoryImpl objects for Dagger. A NotificationsApi provider is kept from
 * construction, queried on every get, and its result passed through newInstance to the repository
 * constructor.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.NotificationsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationsRepositoryImpl_Factory implements Factory<NotificationsRepositoryImpl> {
  private final Provider<NotificationsApi> apiProvider;

  public NotificationsRepositoryImpl_Factory(Provider<NotificationsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NotificationsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  // Static alternative to the constructor; it returns a separate factory per call, each bound to
  // the provider it was given.
  public static NotificationsRepositoryImpl_Factory create(
      Provider<NotificationsApi> apiProvider) {
    return new NotificationsRepositoryImpl_Factory(apiProvider);
  }

  public static NotificationsRepositoryImpl newInstance(NotificationsApi api) {
    return new NotificationsRepositoryImpl(api);
  }
}
