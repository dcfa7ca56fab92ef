/*
 * Builds ProductsViewModel objects for Dagger. The factory holds one provider for each of the
 * three constructor arguments. Each call to get asks every provider for its value and hands the
 * three results to newInstance. The static create method only wraps the providers and resolves
 * nothing, so no dependency is fetched until get runs. Callers that already hold the values can
 * use newInstance to build the view model directly.
 */
package com.bravelia.app.presentation.products;

import androidx.lifecycle.SavedStateHandle;

import com.bravelia.app.core.network.ApiErrorParser;
import com.bravelia.app.domain.repository.CatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductsViewModel_Factory implements Factory<ProductsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<ApiErrorParser> errorParserProvider;

  public ProductsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<ApiErrorParser> errorParserProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.errorParserProvider = errorParserProvider;
  }

  @Override
  public ProductsViewModel get() {
    // The arguments must follow the ProductsViewModel constructor order: saved state handle,
    // catalog repository, then error parser.
    return newInstance(savedStateHandleProvider.get(), catalogRepositoryProvider.get(), errorParserProvider.get());
  }

  public static ProductsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<ApiErrorParser> errorParserProvider) {
    return new ProductsViewModel_Factory(savedStateHandleProvider, catalogRepositoryProvider, errorParserProvider);
  }

  public static ProductsViewModel newInstance(SavedStateHandle savedStateHandle,
      CatalogRepository catalogRepository, ApiErrorParser errorParser) {
    return new ProductsViewModel(savedStateHandle, catalogRepository, errorParser);
  }
}
