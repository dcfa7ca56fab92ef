/*
 * Steps of a password reset: enter email, enter the code sent for that email, then done. Error
 * keeps the step to return to.
 */
package com.bravelia.app.presentation.auth

sealed interface ForgotPasswordUiState {
    data object EnterEmail : ForgotPasswordUiState
    data class EnterCode(val email: String) : ForgotPasswordUiState
    data object Done : ForgotPasswordUiState
    data object Loading : ForgotPasswordUiState
    data class Error(val message: String, val previous: ForgotPasswordUiState) : ForgotPasswordUiState
}
