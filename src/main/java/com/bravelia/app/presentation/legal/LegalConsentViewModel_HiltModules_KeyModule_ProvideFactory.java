/*
 * Wraps the legal KeyModule's marker as a Factory<Boolean> shared as one lazily created instance;
 * get() delegates to provide(), which calls KeyModule.provide().
 */
package com.bravelia.app.presentation.legal;

import dagger.internal.Factory;

public final class LegalConsentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LegalConsentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object every time; the holder class creates it on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LegalConsentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LegalConsentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegalConsentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
