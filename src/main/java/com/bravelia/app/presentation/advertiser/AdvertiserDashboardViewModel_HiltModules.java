/*
 * Registers AdvertiserDashboardViewModel in the view-model maps: BindsModule places the view model
 * into a map of ViewModel under its class key, and KeyModule adds a boolean entry under the same
 * key.
 */
package com.bravelia.app.presentation.advertiser;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdvertiserDashboardViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated; only its nested modules are
   * used.
   */
  private AdvertiserDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdvertiserDashboardViewModel.class)
    public abstract ViewModel binds(AdvertiserDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdvertiserDashboardViewModel.class)
    public static boolean provide() {
      // The value is always true, so this entry carries information only through its key.
      return true;
    }
  }
}
