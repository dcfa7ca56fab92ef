/*
 * Registers MyAdsViewModel with Hilt's view-model multibindings. BindsModule puts the view model
 * into the ViewModel map under its lazily resolved class key. KeyModule adds a true entry under
 * that same key, marking the class as injectable.
 */
package com.bravelia.app.presentation.myads;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyAdsViewModel_HiltModules {
  private MyAdsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyAdsViewModel.class)
    public abstract ViewModel binds(MyAdsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyAdsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
