/*
 * Declares the Retrofit endpoints for registration, login, token refresh, logout, password reset
 * and two-factor authentication. Login returns a LoginResponseDto, while register, refresh and
 * verifyTwoFactorLogin return AuthTokensDto, so callers handle two response shapes on the way to
 * tokens. Logout and refresh both send a RefreshRequest.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.AuthTokensDto
import com.bravelia.app.data.remote.dto.ConfirmPasswordResetRequest
import com.bravelia.app.data.remote.dto.LoginRequest
import com.bravelia.app.data.remote.dto.LoginResponseDto
import com.bravelia.app.data.remote.dto.RegisterRequest
import com.bravelia.app.data.remote.dto.RequestPasswordResetRequest
import com.bravelia.app.data.remote.dto.TwoFactorCodeRequest
import com.bravelia.app.data.remote.dto.TwoFactorLoginRequest
import com.bravelia.app.data.remote.dto.TwoFactorSetupDto
import com.bravelia.app.data.remote.dto.UserProfileDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApi {
    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): AuthTokensDto

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponseDto

    @POST("auth/2fa/login-verify")
    suspend fun verifyTwoFactorLogin(@Body request: TwoFactorLoginRequest): AuthTokensDto

    @POST("auth/logout")
    suspend fun logout(@Body request: RefreshRequest)

    @POST("auth/refresh")
    suspend fun refresh(@Body request: RefreshRequest): AuthTokensDto

    /**
     * Takes no argument, so nothing in this call itself selects whose profile comes back.
     */
    @GET("auth/me")
    suspend fun me(): UserProfileDto

    /**
     * Both password-reset calls return no body; success is known only because no exception is
     * thrown.
     */
    @POST("auth/password-reset/request")
    suspend fun requestPasswordReset(@Body request: RequestPasswordResetRequest)

    @POST("auth/password-reset/confirm")
    suspend fun confirmPasswordReset(@Body request: ConfirmPasswordResetRequest)

    /**
     * Setup takes no body and returns a TwoFactorSetupDto. Enable and disable each send a
     * TwoFactorCodeRequest and return nothing, so a rejected code shows up only as an exception
     * from the call.
     */
    @POST("auth/2fa/setup")
    suspend fun setupTwoFactor(): TwoFactorSetupDto

    @POST("auth/2fa/enable")
    suspend fun enableTwoFactor(@Body request: TwoFactorCodeRequest)

    @POST("auth/2fa/disable")
    suspend fun disableTwoFactor(@Body request: TwoFactorCodeRequest)
}
