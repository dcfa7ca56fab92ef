/*
 * Adapts CompanyProfileViewModel_HiltModules.KeyModule.provide into a Dagger Factory of Boolean.
 * The create method always returns the same instance, and get returns the constant true.
 */
package com.bravelia.app.presentation.company;

import dagger.internal.Factory;

public final class CompanyProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so a single shared instance can serve every caller.
   */
  public static CompanyProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompanyProfileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CompanyProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
