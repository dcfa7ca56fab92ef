/*
 * Builds LegalConsentViewModel instances: the stored LegalRepository provider is only resolved
 * inside get(), which hands the repository to newInstance.
 */
package com.bravelia.app.presentation.legal;

import com.bravelia.app.domain.repository.LegalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalConsentViewModel_Factory implements Factory<LegalConsentViewModel> {
  private final Provider<LegalRepository> legalRepositoryProvider;

  public LegalConsentViewModel_Factory(Provider<LegalRepository> legalRepositoryProvider) {
    this.legalRepositoryProvider = legalRepositoryProvider;
  }

  @Override
  public LegalConsentViewModel get() {
    // There is no caching, so every call produces a separate view model; an exception from the
    // provider propagates to the caller.
    return newInstance(legalRepositoryProvider.get());
  }

  public static LegalConsentViewModel_Factory create(
      Provider<LegalRepository> legalRepositoryProvider) {
    return new LegalConsentViewModel_Factory(legalRepositoryProvider);
  }

  public static LegalConsentViewModel newInstance(LegalRepository legalRepository) {
    // Usable directly when a repository is already at hand.
    return new LegalConsentViewModel(legalRepository);
  }
}
