/*
 * Hands Dagger new CompaniesRepositoryImpl objects. The stored CompaniesApi provider is asked for
 * an instance inside get, and newInstance passes it to the constructor.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.CompaniesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CompaniesRepositoryImpl_Factory implements Factory<CompaniesRepositoryImpl> {
  private final Provider<CompaniesApi> apiProvider;

  public CompaniesRepositoryImpl_Factory(Provider<CompaniesApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CompaniesRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  // Wraps the given provider without resolving it, so a failing provider only shows up when get is
  // first called.
  public static CompaniesRepositoryImpl_Factory create(Provider<CompaniesApi> apiProvider) {
    return new CompaniesRepositoryImpl_Factory(apiProvider);
  }

  public static CompaniesRepositoryImpl newInstance(CompaniesApi api) {
    return new CompaniesRepositoryImpl(api);
  }
}
