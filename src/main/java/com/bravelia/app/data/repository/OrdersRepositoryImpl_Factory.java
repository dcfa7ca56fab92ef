/*
 * Supplies OrdersRepositoryImpl objects by asking the stored OrdersApi provider for an instance in
 * get and passing it to newInstance, which constructs the repository. Each get produces a new
 * repository object.
 */
package com.bravelia.app.data.repository;

import com.bravelia.app.data.remote.OrdersApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrdersRepositoryImpl_Factory implements Factory<OrdersRepositoryImpl> {
  private final Provider<OrdersApi> apiProvider;

  public OrdersRepositoryImpl_Factory(Provider<OrdersApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OrdersRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static OrdersRepositoryImpl_Factory create(Provider<OrdersApi> apiProvider) {
    return new OrdersRepositoryImpl_Factory(apiProvider);
  }

  // Can be called directly when an OrdersApi is already in hand.
  public static OrdersRepositoryImpl newInstance(OrdersApi api) {
    return new OrdersRepositoryImpl(api);
  }
}
