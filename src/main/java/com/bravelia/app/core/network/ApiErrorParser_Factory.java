/*
 * Supplies ApiErrorParser objects to Dagger: get asks the stored Moshi provider for an instance
 * and passes it to newInstance, which runs the constructor, so each get call builds a new parser.
 */
package com.bravelia.app.core.network;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiErrorParser_Factory implements Factory<ApiErrorParser> {
  // Not resolved at construction; the Moshi is looked up only when get runs.
  private final Provider<Moshi> moshiProvider;

  public ApiErrorParser_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiErrorParser get() {
    return newInstance(moshiProvider.get());
  }

  public static ApiErrorParser_Factory create(Provider<Moshi> moshiProvider) {
    return new ApiErrorParser_Factory(moshiProvider);
  }

  public static ApiErrorParser newInstance(Moshi moshi) {
    return new ApiErrorParser(moshi);
  }
}
