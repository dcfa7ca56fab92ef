/*
 * Builds AppUpdateChecker objects, which take no dependencies, so the factory holds no state and
 * create hands back one shared instance.
 */
package com.bravelia.app.core.update;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppUpdateChecker_Factory implements Factory<AppUpdateChecker> {
  @Override
  public AppUpdateChecker get() {
    return newInstance();
  }

  public static AppUpdateChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppUpdateChecker newInstance() {
    return new AppUpdateChecker();
  }

  // The JVM initializes this nested holder on first access, so INSTANCE is created lazily and
  // exactly once, even when create is called concurrently.
  private static final class InstanceHolder {
    private static final AppUpdateChecker_Factory INSTANCE = new AppUpdateChecker_Factory();
  }
}
