/*
 * Supplies ReviewsApi instances: get() resolves a Retrofit through the injected provider, and the
 * static provideReviewsApi hands it to NetworkModule.INSTANCE and rejects a null result before
 * returning.
 */
package com.bravelia.app.di;

import com.bravelia.app.data.remote.ReviewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideReviewsApiFactory implements Factory<ReviewsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideReviewsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReviewsApi get() {
    // The Retrofit is requested at call time, so creating the factory does not build the network
    // client.
    return provideReviewsApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideReviewsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideReviewsApiFactory(retrofitProvider);
  }

  public static ReviewsApi provideReviewsApi(Retrofit retrofit) {
    // A null from the module method fails here with a NullPointerException rather than being
    // injected into a consumer.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideReviewsApi(retrofit));
  }
}
