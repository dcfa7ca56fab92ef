/*
 * Registers CompanyProfileViewModel in Dagger multibound maps keyed lazily by its class. One
 * module contributes the ViewModel itself under that key, and the other contributes the Boolean
 * true.
 */
package com.bravelia.app.presentation.company;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CompanyProfileViewModel_HiltModules {
  private CompanyProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CompanyProfileViewModel.class)
    public abstract ViewModel binds(CompanyProfileViewModel vm);
  }

  /**
   * KeyModule has only a static provider method, so it is a final class with a private constructor
   * rather than an abstract module.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CompanyProfileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
