/*
 * Registers CreateCampaignViewModel with the view-model maps: BindsModule adds it as a ViewModel
 * entry keyed by its class, and KeyModule contributes a true flag under the same class key.
 */
package com.bravelia.app.presentation.advertiser;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateCampaignViewModel_HiltModules {
  /**
   * A private constructor prevents instances of this holder; only its nested module classes are
   * used.
   */
  private CreateCampaignViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateCampaignViewModel.class)
    public abstract ViewModel binds(CreateCampaignViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateCampaignViewModel.class)
    public static boolean provide() {
      // The value is constant, so the presence of the key is what this entry contributes.
      return true;
    }
  }
}
