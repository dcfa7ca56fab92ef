/*
 * Builds TokenAuthenticator objects for Dagger from a TokenStore provider. get resolves the store
 * at call time and hands it to newInstance, which calls the constructor directly, so every get
 * returns a distinct authenticator.
 */
package com.bravelia.app.core.network;

import com.bravelia.app.core.preferences.TokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<TokenStore> tokenStoreProvider;

  public TokenAuthenticator_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Whether repeated calls share one TokenStore depends on the provider passed to create, not on
    // this class.
    return newInstance(tokenStoreProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<TokenStore> tokenStoreProvider) {
    return new TokenAuthenticator_Factory(tokenStoreProvider);
  }

  public static TokenAuthenticator newInstance(TokenStore tokenStore) {
    return new TokenAuthenticator(tokenStore);
  }
}
