/*
 * Pairs a verification channel and destination with an optional devCode, which may be null.
 */
package com.bravelia.app.domain.model

data class VerificationCodeRequest(
    val channel: VerificationChannel,
    val destination: String,
    val devCode: String?,
)
