/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. The factory keeps no state, so create
 * returns the single instance that InstanceHolder builds on first use. Its get method boxes the
 * constant true flag returned by KeyModule.
 */
package com.bravelia.app.presentation.promotions;

import dagger.internal.Factory;

public final class PromotionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PromotionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PromotionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PromotionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PromotionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
