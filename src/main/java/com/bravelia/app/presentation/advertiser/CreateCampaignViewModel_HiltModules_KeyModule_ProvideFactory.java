/*
 * Wraps KeyModule.provide() as a Factory<Boolean>; every caller of create() shares one factory
 * instance held in a lazily loaded nested class.
 */
package com.bravelia.app.presentation.advertiser;

import dagger.internal.Factory;

public final class CreateCampaignViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the boolean from provide() to satisfy the Factory<Boolean> return type.
    return provide();
  }

  public static CreateCampaignViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateCampaignViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when InstanceHolder is first initialized, which happens on the first
   * create() call, and is reused after that.
   */
  private static final class InstanceHolder {
    private static final CreateCampaignViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateCampaignViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
