package com.bravelia.app.core.network

import com.bravelia.app.core.preferences.TokenStore
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored access token as a Bearer header; without one the request goes out anonymous.
 */
class AuthInterceptor @Inject constructor(
    private val tokenStore: TokenStore,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a token saved by the refresh applies to the next call.
        val token = tokenStore.currentAccessToken() ?: return chain.proceed(chain.request())
        // header() replaces any Authorization the request already carried.
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "Bearer $token").build(),
        )
    }
}
