/*
 * Runs login, two-factor and registration in viewModelScope and publishes each outcome to one
 * state flow. Every action first sets Loading, then calls the repository and maps its success or
 * failure to an AuthUiState.
 */
package com.bravelia.app.presentation.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.model.LoginResult
import com.bravelia.app.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Starts as Idle. Only this class writes it, and observers get the read-only view below.
     */
    private val _state = MutableStateFlow<AuthUiState>(AuthUiState.Idle)
    val state: StateFlow<AuthUiState> = _state.asStateFlow()

    fun login(email: String, password: String) {
        viewModelScope.launch {
            _state.value = AuthUiState.Loading
            // A RequiresTwoFactor result carries a token that must be passed back to
            // submitTwoFactorCode. The failure cause is dropped, so every error shows the same
            // generic text.
            authRepository.login(email, password)
                .onSuccess { result ->
                    _state.value = when (result) {
                        is LoginResult.Success -> AuthUiState.Success
                        is LoginResult.RequiresTwoFactor -> AuthUiState.RequiresTwoFactor(result.twoFactorToken)
                    }
                }
                .onFailure { _state.value = AuthUiState.Error(genericMessage()) }
        }
    }

    /**
     * Expects the token from an earlier RequiresTwoFactor state. Any failure, whatever its cause,
     * becomes the same incorrect-or-expired message.
     */
    fun submitTwoFactorCode(twoFactorToken: String, code: String) {
        viewModelScope.launch {
            _state.value = AuthUiState.Loading
            authRepository.verifyTwoFactorLogin(twoFactorToken, code)
                .onSuccess { _state.value = AuthUiState.Success }
                .onFailure { _state.value = AuthUiState.Error("Código incorreto ou expirado.") }
        }
    }

    fun register(name: String, email: String, password: String) {
        viewModelScope.launch {
            _state.value = AuthUiState.Loading
            authRepository.register(name, email, password)
                .onSuccess { _state.value = AuthUiState.Success }
                .onFailure { _state.value = AuthUiState.Error(genericMessage()) }
        }
    }

    private fun genericMessage() = "Não foi possível concluir. Verifique os dados e tente novamente."
}
