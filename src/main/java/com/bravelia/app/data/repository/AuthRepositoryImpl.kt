/*
 * Wraps the remote auth API for the domain layer, and returns each call as a Result so that
 * exceptions reach callers as failures instead of being thrown. Tokens are written to the token
 * store only by register, by a login that needs no second factor, and by verifyTwoFactorLogin.
 * Only logout clears the store, and the login-state flow is read from that store. A login that
 * needs a second factor returns a token that must go to verifyTwoFactorLogin with the code before
 * any tokens are saved.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.core.preferences.TokenStore
import com.bravelia.app.data.remote.AuthApi
import com.bravelia.app.data.remote.RefreshRequest
import com.bravelia.app.data.remote.dto.ConfirmPasswordResetRequest
import com.bravelia.app.data.remote.dto.LoginRequest
import com.bravelia.app.data.remote.dto.RegisterRequest
import com.bravelia.app.data.remote.dto.RequestPasswordResetRequest
import com.bravelia.app.data.remote.dto.TwoFactorCodeRequest
import com.bravelia.app.data.remote.dto.TwoFactorLoginRequest
import com.bravelia.app.domain.model.LoginResult
import com.bravelia.app.domain.model.TwoFactorSetup
import com.bravelia.app.domain.model.UserProfile
import com.bravelia.app.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AuthRepositoryImpl @Inject constructor(
    private val api: AuthApi,
    private val tokenStore: TokenStore,
) : AuthRepository {

    override val isLoggedIn: Flow<Boolean> = tokenStore.isLoggedIn()

    override suspend fun register(name: String, email: String, password: String): Result<Unit> =
        runCatching {
            val dto = api.register(RegisterRequest(name, email, password))
            tokenStore.save(dto.accessToken, dto.refreshToken)
        }

    override suspend fun login(email: String, password: String): Result<LoginResult> =
        runCatching {
            val dto = api.login(LoginRequest(email, password))
            val twoFactorToken = dto.twoFactorToken
            // Both conditions must hold. A true flag with a null token falls through to the normal
            // path, where the missing access token makes the Result fail.
            if (dto.requiresTwoFactor == true && twoFactorToken != null) {
                return@runCatching LoginResult.RequiresTwoFactor(twoFactorToken)
            }
            // requireNotNull throws IllegalArgumentException, which runCatching turns into a
            // failed Result, so nothing is saved unless both tokens are present.
            val accessToken = requireNotNull(dto.accessToken) { "Resposta de login sem accessToken" }
            val refreshToken = requireNotNull(dto.refreshToken) { "Resposta de login sem refreshToken" }
            tokenStore.save(accessToken, refreshToken)
            LoginResult.Success
        }

    override suspend fun verifyTwoFactorLogin(twoFactorToken: String, code: String): Result<Unit> =
        runCatching {
            val dto = api.verifyTwoFactorLogin(TwoFactorLoginRequest(twoFactorToken, code))
            tokenStore.save(dto.accessToken, dto.refreshToken)
        }

    override suspend fun logout() {
        // With no stored refresh token there is nothing to send, so the server call is skipped.
        val refresh = tokenStore.currentRefreshToken()
        if (refresh != null) {
            // A failed server logout is swallowed, so the local tokens below are cleared whether
            // or not the network call succeeds.
            runCatching { api.logout(RefreshRequest(refresh)) }
        }
        tokenStore.clear()
    }

    override suspend fun getProfile(): Result<UserProfile> = runCatching {
        val dto = api.me()
        // Maps the response field by field and touches no tokens, so fetching the profile never
        // changes login state.
        UserProfile(
            id = dto.id,
            name = dto.name,
            email = dto.email,
            roles = dto.roles,
            twoFactorEnabled = dto.twoFactorEnabled,
        )
    }

    override suspend fun setupTwoFactor(): Result<TwoFactorSetup> = runCatching {
        val dto = api.setupTwoFactor()
        TwoFactorSetup(secret = dto.secret, otpauthUrl = dto.otpauthUrl)
    }

    override suspend fun enableTwoFactor(code: String): Result<Unit> = runCatching {
        // The API's return value is discarded, so success only means the call completed without
        // throwing. The token store is left unchanged.
        api.enableTwoFactor(TwoFactorCodeRequest(code))
    }

    override suspend fun disableTwoFactor(code: String): Result<Unit> = runCatching {
        api.disableTwoFactor(TwoFactorCodeRequest(code))
    }

    override suspend fun requestPasswordReset(email: String): Result<Unit> = runCatching {
        api.requestPasswordReset(RequestPasswordResetRequest(email))
    }

    override suspend fun confirmPasswordReset(
        email: String,
        code: String,
        newPassword: String,
    ): Result<Unit> = runCatching {
        api.confirmPasswordReset(ConfirmPasswordResetRequest(email, code, newPassword))
    }
}
