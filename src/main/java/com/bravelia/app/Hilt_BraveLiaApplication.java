/*
 * Builds the app's singleton Dagger component and injects the application into it. The component
 * manager is created along with the object, but its supplier runs only when generatedComponent is
 * first asked for. It then builds the component with this application as its context. onCreate
 * triggers that through hiltInternalInject, and the injected flag limits injection to one pass.
 */
package com.bravelia.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Written by hand in the shape Hilt 2.52 generates for {@code @HiltAndroidApp BraveLiaApplication}:
 * the build runs no Hilt processor, so BraveLiaApplication extends this class in source.
 */
public abstract class Hilt_BraveLiaApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBraveLiaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BraveLiaApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so a subclass that calls super.onCreate first finds
    // its fields already set. A subclass that skips the super call leaves them unset.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((BraveLiaApplication_GeneratedInjector) generatedComponent())
          .injectBraveLiaApplication(UnsafeCasts.<BraveLiaApplication>unsafeCast(this));
    }
  }
}
