/*
 * Registers AuthViewModel with Dagger through two map multibindings, both keyed lazily by its
 * class. BindsModule puts the instance into a ViewModel map, and KeyModule puts a true flag under
 * the same key.
 */
package com.bravelia.app.presentation.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthViewModel_HiltModules {
  /**
   * The private constructor stops anyone creating this holder, which only groups the two nested
   * modules.
   */
  private AuthViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    public static boolean provide() {
      // The constant true carries no data of its own, and the class key is what tells the entry
      // apart.
      return true;
    }
  }
}
