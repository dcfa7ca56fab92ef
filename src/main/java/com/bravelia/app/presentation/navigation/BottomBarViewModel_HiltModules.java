/*
 * Registers BottomBarViewModel with Hilt's view-model multibindings. BindsModule places the view
 * model in the ViewModel map under its lazily resolved class key. KeyModule adds a true entry
 * under the same key, marking the class as injectable.
 */
package com.bravelia.app.presentation.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BottomBarViewModel_HiltModules {
  private BottomBarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BottomBarViewModel.class)
    public abstract ViewModel binds(BottomBarViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BottomBarViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
