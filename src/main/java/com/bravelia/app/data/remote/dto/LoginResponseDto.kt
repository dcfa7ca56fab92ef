/*
 * Holds the values of a login reply; every field is nullable and defaults to null.
 */
package com.bravelia.app.data.remote.dto

data class LoginResponseDto(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val requiresTwoFactor: Boolean? = null,
    val twoFactorToken: String? = null,
)
