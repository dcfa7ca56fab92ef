package com.bravelia.app.data.remote

/**
 * Asks for a code on a channel ("phone" or "email").
 */
data class RequestVerificationRequest(val channel: String)
