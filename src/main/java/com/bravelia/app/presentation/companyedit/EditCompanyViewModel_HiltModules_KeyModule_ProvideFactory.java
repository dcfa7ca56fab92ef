/*
 * Wraps EditCompanyViewModel_HiltModules.KeyModule.provide in a Dagger Factory of Boolean. The
 * create method returns one lazily built shared instance, and get boxes the static method's true
 * result.
 */
package com.bravelia.app.presentation.companyedit;

import dagger.internal.Factory;

public final class EditCompanyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditCompanyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditCompanyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java creates this holder's instance on its first use and only once, with no explicit locking
   * needed.
   */
  private static final class InstanceHolder {
    private static final EditCompanyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditCompanyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
