/*
 * Fills the application's okHttpClient field. injectMembers pulls a client from the provider on
 * each call and passes it to injectOkHttpClient, which assigns the field directly.
 */
package com.bravelia.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BraveLiaApplication_MembersInjector implements MembersInjector<BraveLiaApplication> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public BraveLiaApplication_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<BraveLiaApplication> create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new BraveLiaApplication_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(BraveLiaApplication instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  /**
   * Plain field assignment, so okHttpClient must stay non-private and in the same package.
   */
  public static void injectOkHttpClient(BraveLiaApplication instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
