/*
 * Registers UpdateGateViewModel with Dagger's map multibindings under its class key. BindsModule
 * puts the view model into a map of ViewModel values, and KeyModule puts true into a map of
 * Boolean values under the same key.
 */
package com.bravelia.app.core.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpdateGateViewModel_HiltModules {
  private UpdateGateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UpdateGateViewModel.class)
    public abstract ViewModel binds(UpdateGateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UpdateGateViewModel.class)
    public static boolean provide() {
      // The constant true carries no information beyond the entry existing under this class key.
      return true;
    }
  }
}
