/*
 * Exposes KeyModule's map entry as a Dagger Factory whose get() boxes the static provide() result,
 * which delegates to KeyModule.provide() and is therefore true.
 */
package com.bravelia.app.presentation.myads;

import dagger.internal.Factory;

public final class MyAdsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyAdsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyAdsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazily creates one shared instance on first create() call, which is enough because the factory
   * keeps no state.
   */
  private static final class InstanceHolder {
    private static final MyAdsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAdsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
