/*
 * Body naming the email address a password reset code is requested for.
 */
package com.bravelia.app.data.remote.dto

data class RequestPasswordResetRequest(val email: String)
