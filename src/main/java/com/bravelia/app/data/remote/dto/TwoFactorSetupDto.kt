/*
 * Pairs a secret string with an otpauthUrl string, and both fields are required.
 */
package com.bravelia.app.data.remote.dto

data class TwoFactorSetupDto(
    val secret: String,
    val otpauthUrl: String,
)
