/*
 * Carries a two-factor token together with a code, both required non-null strings.
 */
package com.bravelia.app.data.remote.dto

data class TwoFactorLoginRequest(
    val twoFactorToken: String,
    val code: String,
)
