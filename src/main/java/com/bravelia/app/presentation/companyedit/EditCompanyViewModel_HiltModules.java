/*
 * Makes EditCompanyViewModel available through two Dagger map multibindings that share one lazy
 * class key. BindsModule maps the key to the ViewModel instance, and KeyModule maps it to a
 * constant true.
 */
package com.bravelia.app.presentation.companyedit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditCompanyViewModel_HiltModules {
  private EditCompanyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditCompanyViewModel.class)
    public abstract ViewModel binds(EditCompanyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditCompanyViewModel.class)
    public static boolean provide() {
      // The value returned is always true, so the map entry is distinguished only by its class
      // key.
      return true;
    }
  }
}
