/*
 * Builds PlansViewModel instances from a SavedStateHandle, an AdsRepository and an
 * OrdersRepository. The factory holds providers for the three dependencies, get() resolves them
 * when a view model is requested, and newInstance does the construction so code that already holds
 * the values can skip the providers.
 */
package com.bravelia.app.presentation.advertiser;

import androidx.lifecycle.SavedStateHandle;

import com.bravelia.app.domain.repository.AdsRepository;
import com.bravelia.app.domain.repository.OrdersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlansViewModel_Factory implements Factory<PlansViewModel> {
  /**
   * The three providers are kept instead of resolved values, so nothing is built until get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AdsRepository> adsRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public PlansViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    // Only stores the providers; no dependency is resolved here.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public PlansViewModel get() {
    // Resolves the three providers in constructor-parameter order and builds a new PlansViewModel
    // on each call; no instance is kept between calls.
    return newInstance(savedStateHandleProvider.get(), adsRepositoryProvider.get(), ordersRepositoryProvider.get());
  }

  public static PlansViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    // Static counterpart of the constructor, taking the providers in the same order.
    return new PlansViewModel_Factory(savedStateHandleProvider, adsRepositoryProvider, ordersRepositoryProvider);
  }

  public static PlansViewModel newInstance(SavedStateHandle savedStateHandle,
      AdsRepository adsRepository, OrdersRepository ordersRepository) {
    // Arguments are forwarded positionally to the PlansViewModel constructor.
    return new PlansViewModel(savedStateHandle, adsRepository, ordersRepository);
  }
}
