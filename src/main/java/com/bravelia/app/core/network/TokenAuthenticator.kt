package com.bravelia.app.core.network

import com.bravelia.app.core.preferences.TokenStore
import com.bravelia.app.data.remote.RefreshRequest
import com.bravelia.app.data.remote.dto.AuthTokensDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

/**
 * Runs on a 401: exchanges the refresh token through auth/refresh, stores the new pair and retries
 * the request once. It calls the endpoint with its own plain client, because AuthApi sits on the
 * client this authenticator belongs to. When the refresh fails, or the retried request is refused
 * again, the tokens are cleared and the 401 goes back to the caller.
 */
@Singleton
class TokenAuthenticator @Inject constructor(
    private val tokenStore: TokenStore,
) : Authenticator {

    /**
     * This client has no authenticator, so a refused refresh returns a plain 401 instead of
     * re-entering here.
     */
    private val client = OkHttpClient()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val requestAdapter = moshi.adapter(RefreshRequest::class.java)
    private val tokensAdapter = moshi.adapter(AuthTokensDto::class.java)

    override fun authenticate(route: Route?, response: Response): Request? {
        // Any earlier response means this request was already retried or redirected, so it stops
        // instead of looping.
        if (response.priorResponse != null) {
            tokenStore.clear()
            return null
        }
        // One lock on the singleton, so concurrent 401s run a single refresh.
        synchronized(this) {
            // Another request may have refreshed while this one waited: retry with that token.
            val sent = response.request.header("Authorization")?.removePrefix("Bearer ")
            val current = tokenStore.currentAccessToken()
            if (current != null && current != sent) return withToken(response.request, current)

            // Without a refresh token nothing is cleared; the 401 simply goes back.
            val refreshToken = tokenStore.currentRefreshToken() ?: return null
            val tokens = refresh(refreshToken)
            if (tokens == null) {
                tokenStore.clear()
                return null
            }
            // Saved before retrying, so requests waiting on the lock find the new token and skip
            // refreshing.
            tokenStore.save(tokens.accessToken, tokens.refreshToken)
            return withToken(response.request, tokens.accessToken)
        }
    }

    private fun refresh(refreshToken: String): AuthTokensDto? = try {
        val body = requestAdapter.toJson(RefreshRequest(refreshToken))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        // Plain concatenation relies on the base URL ending in "/", which Retrofit's baseUrl also
        // requires.
        val request = Request.Builder().url(apiBaseUrl() + "auth/refresh").post(body).build()
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string()?.let(tokensAdapter::fromJson) else null
        }
    } catch (e: Exception) {
        // Network, HTTP and parse failures all end here, and authenticate then clears the tokens.
        null
    }

    private fun withToken(request: Request, token: String): Request =
        request.newBuilder().header("Authorization", "Bearer $token").build()
}
