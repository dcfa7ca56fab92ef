/*
 * Builds MediaManagerViewModel instances for Dagger from three providers. Instance method get()
 * asks each provider for a value only at call time and hands the three values to newInstance, so
 * every call constructs a fresh view model. The static create and newInstance let callers either
 * wrap providers in a factory or construct the view model directly from values they already hold.
 */
package com.bravelia.app.presentation.media;

import androidx.lifecycle.SavedStateHandle;

import com.bravelia.app.core.network.ApiErrorParser;
import com.bravelia.app.domain.repository.CatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaManagerViewModel_Factory implements Factory<MediaManagerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<ApiErrorParser> errorParserProvider;

  public MediaManagerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<ApiErrorParser> errorParserProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.errorParserProvider = errorParserProvider;
  }

  @Override
  public MediaManagerViewModel get() {
    // Values are fetched in the same order as newInstance's parameters (saved state, catalog
    // repository, error parser), and that order must stay aligned with the view model's
    // constructor.
    return newInstance(savedStateHandleProvider.get(), catalogRepositoryProvider.get(), errorParserProvider.get());
  }

  public static MediaManagerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<ApiErrorParser> errorParserProvider) {
    return new MediaManagerViewModel_Factory(savedStateHandleProvider, catalogRepositoryProvider, errorParserProvider);
  }

  public static MediaManagerViewModel newInstance(SavedStateHandle savedStateHandle,
      CatalogRepository catalogRepository, ApiErrorParser errorParser) {
    return new MediaManagerViewModel(savedStateHandle, catalogRepository, errorParser);
  }
}
