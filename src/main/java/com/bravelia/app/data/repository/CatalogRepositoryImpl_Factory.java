/*
 * Builds CatalogRepositoryImpl from two dependencies, a CatalogApi and an Android Context, each
 * held as its own provider. get resolves both on every call, API first and then Context, and
 * passes them in that order to newInstance, which matches the constructor's parameter order.
 */
package com.bravelia.app.data.repository;

import android.content.Context;

import com.bravelia.app.data.remote.CatalogApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CatalogRepositoryImpl_Factory implements Factory<CatalogRepositoryImpl> {
  private final Provider<CatalogApi> apiProvider;

  private final Provider<Context> contextProvider;

  public CatalogRepositoryImpl_Factory(Provider<CatalogApi> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CatalogRepositoryImpl get() {
    // Both providers are queried again on each call, and a fresh repository is built each time.
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  public static CatalogRepositoryImpl_Factory create(Provider<CatalogApi> apiProvider,
      Provider<Context> contextProvider) {
    return new CatalogRepositoryImpl_Factory(apiProvider, contextProvider);
  }

  public static CatalogRepositoryImpl newInstance(CatalogApi api, Context context) {
    return new CatalogRepositoryImpl(api, context);
  }
}
