/*
 * Exposes the KeyModule's constant true value as a Factory<Boolean>, sharing one factory instance
 * across callers through a lazily initialized holder class.
 */
package com.bravelia.app.presentation.advertiser;

import dagger.internal.Factory;

public final class AdvertiserDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive boolean from provide() into a Boolean for the Factory interface.
    return provide();
  }

  public static AdvertiserDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdvertiserDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes InstanceHolder on first access, so the single INSTANCE is created when
   * create() is first called and every later call returns that same object.
   */
  private static final class InstanceHolder {
    private static final AdvertiserDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdvertiserDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
