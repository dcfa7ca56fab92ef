/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get delegates to the static provide,
 * which forwards to the module, and the result is boxed to Boolean on return. Since the factory
 * has no state, create returns one lazily initialized shared instance.
 */
package com.bravelia.app.core.update;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateGateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpdateGateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpdateGateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UpdateGateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateGateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
