/*
 * Builds BottomBarViewModel for Dagger from a single AuthRepository provider, queried on every
 * get() call so each call constructs a new view model. The static newInstance builds one directly
 * from an existing repository.
 */
package com.bravelia.app.presentation.navigation;

import com.bravelia.app.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BottomBarViewModel_Factory implements Factory<BottomBarViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public BottomBarViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public BottomBarViewModel get() {
    // The repository comes from the provider at call time, not when the factory was constructed.
    return newInstance(authRepositoryProvider.get());
  }

  public static BottomBarViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new BottomBarViewModel_Factory(authRepositoryProvider);
  }

  public static BottomBarViewModel newInstance(AuthRepository authRepository) {
    return new BottomBarViewModel(authRepository);
  }
}
