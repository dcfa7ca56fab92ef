package com.bravelia.app.domain.model

/**
 * Outcome of a password login: either the session is open, or a two-factor code must be checked
 * with the token given here.
 */
sealed interface LoginResult {
    /**
     * A data object, so every Success is one instance and compares equal.
     */
    data object Success : LoginResult
    data class RequiresTwoFactor(val twoFactorToken: String) : LoginResult
}
