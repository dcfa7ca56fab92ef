/*
 * Lists the states of the sign-in flow, including a pause that carries a token until a
 * second-factor code is entered.
 */
package com.bravelia.app.presentation.auth

sealed interface AuthUiState {
    data object Idle : AuthUiState
    data object Loading : AuthUiState
    data object Success : AuthUiState
    data class Error(val message: String) : AuthUiState
    data class RequiresTwoFactor(val twoFactorToken: String) : AuthUiState
}
