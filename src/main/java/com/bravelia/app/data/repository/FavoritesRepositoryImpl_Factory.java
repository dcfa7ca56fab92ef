/*
 * Supplies FavoritesRepositoryImpl instances. The factory stores a FavoritesApi provider, and each
 * get resolves it and calls newInstance, which constructs the repository around that API object.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.FavoritesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoritesRepositoryImpl_Factory implements Factory<FavoritesRepositoryImpl> {
  private final Provider<FavoritesApi> apiProvider;

  public FavoritesRepositoryImpl_Factory(Provider<FavoritesApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FavoritesRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  // Each call yields a new factory holding the given provider; nothing is cached here.
  public static FavoritesRepositoryImpl_Factory create(Provider<FavoritesApi> apiProvider) {
    return new FavoritesRepositoryImpl_Factory(apiProvider);
  }

  public static FavoritesRepositoryImpl newInstance(FavoritesApi api) {
    return new FavoritesRepositoryImpl(api);
  }
}
