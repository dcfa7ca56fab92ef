/*
 * Builds CompanyWizardRepositoryImpl from three remote APIs, CategoriesApi, CompaniesApi and
 * CatalogApi, each held as a separate provider. Every get resolves all three in that order and
 * passes them to newInstance, whose parameter order mirrors the repository constructor. create
 * takes the providers in the same order, so adding or reordering a constructor parameter means
 * changing the fields, the constructor, create, get and newInstance together.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.CatalogApi;
import com.bravelia.app.data.remote.CategoriesApi;
import com.bravelia.app.data.remote.CompaniesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CompanyWizardRepositoryImpl_Factory implements Factory<CompanyWizardRepositoryImpl> {
  private final Provider<CategoriesApi> categoriesApiProvider;

  private final Provider<CompaniesApi> companiesApiProvider;

  private final Provider<CatalogApi> catalogApiProvider;

  public CompanyWizardRepositoryImpl_Factory(Provider<CategoriesApi> categoriesApiProvider,
      Provider<CompaniesApi> companiesApiProvider, Provider<CatalogApi> catalogApiProvider) {
    this.categoriesApiProvider = categoriesApiProvider;
    this.companiesApiProvider = companiesApiProvider;
    this.catalogApiProvider = catalogApiProvider;
  }

  @Override
  public CompanyWizardRepositoryImpl get() {
    // Arguments are evaluated left to right, so an exception from the categories provider stops
    // the other two providers from being asked.
    return newInstance(categoriesApiProvider.get(), companiesApiProvider.get(), catalogApiProvider.get());
  }

  public static CompanyWizardRepositoryImpl_Factory create(
      Provider<CategoriesApi> categoriesApiProvider, Provider<CompaniesApi> companiesApiProvider,
      Provider<CatalogApi> catalogApiProvider) {
    return new CompanyWizardRepositoryImpl_Factory(categoriesApiProvider, companiesApiProvider, catalogApiProvider);
  }

  public static CompanyWizardRepositoryImpl newInstance(CategoriesApi categoriesApi,
      CompaniesApi companiesApi, CatalogApi catalogApi) {
    return new CompanyWizardRepositoryImpl(categoriesApi, companiesApi, catalogApi);
  }
}
