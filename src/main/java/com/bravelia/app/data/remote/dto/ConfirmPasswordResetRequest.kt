package com.bravelia.app.data.remote.dto

/**
 * The code is the one e-mailed after the reset request for the same address.
 */
data class ConfirmPasswordResetRequest(val email: String, val code: String, val newPassword: String)
