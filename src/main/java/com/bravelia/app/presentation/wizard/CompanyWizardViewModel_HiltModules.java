/*
 * Registers CompanyWizardViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule maps that key to the view model as a ViewModel, and KeyModule maps the same
 * key to true.
 */
package com.bravelia.app.presentation.wizard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CompanyWizardViewModel_HiltModules {
  /**
   * Serves only as a holder for the nested modules, and the private constructor stops it from
   * being instantiated.
   */
  private CompanyWizardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CompanyWizardViewModel.class)
    public abstract ViewModel binds(CompanyWizardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CompanyWizardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
