/*
 * Drives a two-step password reset: requestCode asks the repository to send a code and, on
 * success, moves to EnterCode carrying the email, then confirmReset submits email, code and new
 * password and ends in Done. Each call sets Loading before awaiting the repository. On failure,
 * each emits Error with a message plus the state to go back to, so the screen can return the user
 * to the right step.
 */
package com.bravelia.app.presentation.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Fluxo de recuperação de senha em duas etapas: o usuário pede o código
 * por e-mail e, em seguida, digita o código junto da nova senha. O e-mail
 * digitado fica guardado em [ForgotPasswordUiState.EnterCode] para a
 * etapa seguinte.
 */
@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Starts at EnterEmail; only this class writes it, while the UI reads the read-only state.
     */
    private val _state = MutableStateFlow<ForgotPasswordUiState>(ForgotPasswordUiState.EnterEmail)
    val state: StateFlow<ForgotPasswordUiState> = _state.asStateFlow()

    fun requestCode(email: String) {
        viewModelScope.launch {
            _state.value = ForgotPasswordUiState.Loading
            authRepository.requestPasswordReset(email)
                .onSuccess { _state.value = ForgotPasswordUiState.EnterCode(email) }
                .onFailure {
                    // The fallback is EnterEmail, so a failed request sends the user back to
                    // retype the address.
                    _state.value = ForgotPasswordUiState.Error(
                        "Não foi possível enviar o código. Tente de novo.",
                        ForgotPasswordUiState.EnterEmail,
                    )
                }
        }
    }

    fun confirmReset(email: String, code: String, newPassword: String) {
        viewModelScope.launch {
            _state.value = ForgotPasswordUiState.Loading
            authRepository.confirmPasswordReset(email, code, newPassword)
                .onSuccess { _state.value = ForgotPasswordUiState.Done }
                .onFailure {
                    // The fallback rebuilds EnterCode with the same email, so a retry keeps the
                    // address entered in the first step.
                    _state.value = ForgotPasswordUiState.Error(
                        "Código incorreto ou expirado.",
                        ForgotPasswordUiState.EnterCode(email),
                    )
                }
        }
    }
}
