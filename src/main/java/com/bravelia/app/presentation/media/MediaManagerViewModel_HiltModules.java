/*
 * Registers MediaManagerViewModel with Hilt's view-model multibindings. BindsModule maps the view
 * model's class to it as a ViewModel. KeyModule adds a true entry under the same lazily resolved
 * class key, marking the class as injectable.
 */
package com.bravelia.app.presentation.media;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MediaManagerViewModel_HiltModules {
  private MediaManagerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MediaManagerViewModel.class)
    public abstract ViewModel binds(MediaManagerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MediaManagerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
