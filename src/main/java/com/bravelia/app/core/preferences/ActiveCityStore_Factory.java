/*
 * Creates ActiveCityStore objects for Dagger, passing in an Android Context fetched from the
 * stored provider each time get is called. create wraps a provider in a new factory, while
 * newInstance skips the provider and builds a store from a given Context.
 */
package com.bravelia.app.core.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ActiveCityStore_Factory implements Factory<ActiveCityStore> {
  private final Provider<Context> contextProvider;

  public ActiveCityStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActiveCityStore get() {
    return newInstance(contextProvider.get());
  }

  public static ActiveCityStore_Factory create(Provider<Context> contextProvider) {
    return new ActiveCityStore_Factory(contextProvider);
  }

  public static ActiveCityStore newInstance(Context context) {
    return new ActiveCityStore(context);
  }
}
