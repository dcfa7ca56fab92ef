/*
 * Exposes KeyModule's map entry as a Dagger Factory whose get() boxes the static provide() result,
 * which delegates to KeyModule.provide() and is therefore true.
 */
package com.bravelia.app.presentation.media;

import dagger.internal.Factory;

public final class MediaManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MediaManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MediaManagerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single shared instance until create() first touches it,
   * which is enough because the factory keeps no state.
   */
  private static final class InstanceHolder {
    private static final MediaManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
