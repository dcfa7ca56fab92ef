/*
 * Builds MyAdsViewModel for Dagger from a single CompaniesRepository provider, queried on every
 * get() call so each call constructs a new view model. The static newInstance builds one directly
 * from a repository already in hand.
 */
package com.bravelia.app.presentation.myads;

import com.bravelia.app.domain.repository.CompaniesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAdsViewModel_Factory implements Factory<MyAdsViewModel> {
  private final Provider<CompaniesRepository> companiesRepositoryProvider;

  public MyAdsViewModel_Factory(Provider<CompaniesRepository> companiesRepositoryProvider) {
    this.companiesRepositoryProvider = companiesRepositoryProvider;
  }

  @Override
  public MyAdsViewModel get() {
    // The repository is obtained at this moment, not when the factory was built.
    return newInstance(companiesRepositoryProvider.get());
  }

  public static MyAdsViewModel_Factory create(
      Provider<CompaniesRepository> companiesRepositoryProvider) {
    return new MyAdsViewModel_Factory(companiesRepositoryProvider);
  }

  public static MyAdsViewModel newInstance(CompaniesRepository companiesRepository) {
    return new MyAdsViewModel(companiesRepository);
  }
}
