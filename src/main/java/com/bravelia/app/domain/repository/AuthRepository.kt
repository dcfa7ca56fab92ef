/*
 * Declares sign-up, login, password reset, profile and two-factor calls, plus an isLoggedIn Flow
 * that observers collect for session state.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.LoginResult
import com.bravelia.app.domain.model.TwoFactorSetup
import com.bravelia.app.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    val isLoggedIn: Flow<Boolean>
    suspend fun register(name: String, email: String, password: String): Result<Unit>
    suspend fun login(email: String, password: String): Result<LoginResult>
    /**
     * Takes a token and a code and returns Unit, so callers observe any login change through
     * isLoggedIn rather than a returned value.
     */
    suspend fun verifyTwoFactorLogin(twoFactorToken: String, code: String): Result<Unit>
    suspend fun requestPasswordReset(email: String): Result<Unit>
    /**
     * The email is passed again here. This interface holds no state linking it to
     * requestPasswordReset.
     */
    suspend fun confirmPasswordReset(email: String, code: String, newPassword: String): Result<Unit>
    suspend fun getProfile(): Result<UserProfile>
    suspend fun setupTwoFactor(): Result<TwoFactorSetup>
    suspend fun enableTwoFactor(code: String): Result<Unit>
    suspend fun disableTwoFactor(code: String): Result<Unit>
    /**
     * Returns no Result, so a failure during logout cannot be reported through a value.
     */
    suspend fun logout()
}
