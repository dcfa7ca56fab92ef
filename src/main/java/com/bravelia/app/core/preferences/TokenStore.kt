package com.bravelia.app.core.preferences

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the access and refresh tokens across restarts. Reads are synchronous, so the OkHttp
 * interceptor and authenticator can use them on their own threads.
 */
@Singleton
class TokenStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs = context.getSharedPreferences("auth_tokens", Context.MODE_PRIVATE)

    /**
     * Seeded from disk, so a restart with a saved refresh token starts logged in.
     */
    private val loggedIn = MutableStateFlow(currentRefreshToken() != null)

    // Held in a field because SharedPreferences keeps its listeners only weakly.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        loggedIn.value = currentRefreshToken() != null
    }

    init {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Follows the stored refresh token: every save and clear, including the token refresh's and
     * those made through another TokenStore on the same preferences.
     */
    fun isLoggedIn(): Flow<Boolean> = loggedIn.asStateFlow()

    fun currentAccessToken(): String? = prefs.getString(KEY_ACCESS, null)

    fun currentRefreshToken(): String? = prefs.getString(KEY_REFRESH, null)

    fun save(accessToken: String, refreshToken: String) {
        // apply() writes to disk later but updates memory now, so the very next token read sees
        // the new pair.
        prefs.edit().putString(KEY_ACCESS, accessToken).putString(KEY_REFRESH, refreshToken).apply()
        // Set directly, so the flow updates without waiting for the listener callback.
        loggedIn.value = true
    }

    fun clear() {
        // Removes every key in "auth_tokens", not only the two token keys.
        prefs.edit().clear().apply()
        loggedIn.value = false
    }

    private companion object {
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
    }
}
