/*
 * Builds AdvertiserDashboardViewModel instances from four dependencies: a SavedStateHandle and the
 * ads, orders and verification repositories. The constructor and create() only store providers,
 * get() resolves all four at call time, and newInstance performs the actual construction, so code
 * that already holds the dependencies can skip the providers.
 */
package com.bravelia.app.presentation.advertiser;

import androidx.lifecycle.SavedStateHandle;

import com.bravelia.app.domain.repository.AdsRepository;
import com.bravelia.app.domain.repository.OrdersRepository;
import com.bravelia.app.domain.repository.VerificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertiserDashboardViewModel_Factory implements Factory<AdvertiserDashboardViewModel> {
  /**
   * Each of the four provider fields is read only inside get(); holding providers rather than
   * values keeps dependency creation deferred until a view model is requested.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AdsRepository> adsRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<VerificationRepository> verificationRepositoryProvider;

  public AdvertiserDashboardViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider) {
    // The constructor stores the providers without calling any of them, so constructing the
    // factory resolves no dependency.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.verificationRepositoryProvider = verificationRepositoryProvider;
  }

  @Override
  public AdvertiserDashboardViewModel get() {
    // The providers are resolved left to right in constructor-parameter order, and each call
    // builds a new AdvertiserDashboardViewModel; nothing is cached, so two calls give two separate
    // view models, each with whatever its providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), adsRepositoryProvider.get(), ordersRepositoryProvider.get(), verificationRepositoryProvider.get());
  }

  public static AdvertiserDashboardViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider) {
    // create() is the static entry point, equivalent to calling the constructor with the same four
    // providers.
    return new AdvertiserDashboardViewModel_Factory(savedStateHandleProvider, adsRepositoryProvider, ordersRepositoryProvider, verificationRepositoryProvider);
  }

  public static AdvertiserDashboardViewModel newInstance(SavedStateHandle savedStateHandle,
      AdsRepository adsRepository, OrdersRepository ordersRepository,
      VerificationRepository verificationRepository) {
    // The arguments are passed straight through in the same order the view model constructor
    // declares them.
    return new AdvertiserDashboardViewModel(savedStateHandle, adsRepository, ordersRepository, verificationRepository);
  }
}
