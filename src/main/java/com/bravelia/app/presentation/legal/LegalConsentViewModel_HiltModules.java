/*
 * Registers LegalConsentViewModel under one class key in two map bindings: KeyModule contributes a
 * marker value and BindsModule maps that key to the view model as a ViewModel.
 */
package com.bravelia.app.presentation.legal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LegalConsentViewModel_HiltModules {
  private LegalConsentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LegalConsentViewModel.class)
    public static boolean provide() {
      // Always true; the presence of the key is what matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LegalConsentViewModel.class)
    public abstract ViewModel binds(LegalConsentViewModel vm);
  }
}
