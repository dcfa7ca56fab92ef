/*
 * Registers PlansViewModel in two maps keyed by its class: BindsModule contributes the view model
 * as a ViewModel, and KeyModule contributes a constant true flag.
 */
package com.bravelia.app.presentation.advertiser;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlansViewModel_HiltModules {
  private PlansViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlansViewModel.class)
    public abstract ViewModel binds(PlansViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlansViewModel.class)
    public static boolean provide() {
      // Always true, so this entry matters only through its key.
      return true;
    }
  }
}
