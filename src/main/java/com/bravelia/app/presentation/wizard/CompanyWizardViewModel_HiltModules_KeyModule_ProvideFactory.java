/*
 * Supplies KeyModule's value as a Dagger Factory. create always returns one shared instance, which
 * the holder class builds on first access, and get and provide both delegate to KeyModule.provide.
 */
package com.bravelia.app.presentation.wizard;

import dagger.internal.Factory;

public final class CompanyWizardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CompanyWizardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompanyWizardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CompanyWizardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyWizardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
