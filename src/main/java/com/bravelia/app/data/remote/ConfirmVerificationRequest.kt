/*
 * Pairs a verification code with a channel string; neither field has a default.
 */
package com.bravelia.app.data.remote

data class ConfirmVerificationRequest(
    val channel: String,
    val code: String,
)
