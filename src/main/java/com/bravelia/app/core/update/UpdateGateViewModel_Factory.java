/*
 * Produces UpdateGateViewModel objects for Dagger by pulling an AppUpdateChecker from the stored
 * provider on every get and passing it to the view model constructor through newInstance.
 */
package com.bravelia.app.core.update;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateGateViewModel_Factory implements Factory<UpdateGateViewModel> {
  private final Provider<AppUpdateChecker> updateCheckerProvider;

  public UpdateGateViewModel_Factory(Provider<AppUpdateChecker> updateCheckerProvider) {
    this.updateCheckerProvider = updateCheckerProvider;
  }

  @Override
  public UpdateGateViewModel get() {
    return newInstance(updateCheckerProvider.get());
  }

  // Returns a new factory on each call, unlike the shared one used for the checker, because this
  // factory carries its own provider.
  public static UpdateGateViewModel_Factory create(
      Provider<AppUpdateChecker> updateCheckerProvider) {
    return new UpdateGateViewModel_Factory(updateCheckerProvider);
  }

  public static UpdateGateViewModel newInstance(AppUpdateChecker updateChecker) {
    return new UpdateGateViewModel(updateChecker);
  }
}
