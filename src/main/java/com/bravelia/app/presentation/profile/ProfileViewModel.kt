/*
 * Loads the user profile and runs the logout and two-factor enable and disable flows for the
 * profile screen. Each action launches a coroutine in viewModelScope, calls AuthRepository and
 * maps the success or failure of its result onto private mutable flows. Those flows are exposed as
 * read-only StateFlows. Both 2FA dialogs share one error flow, which is cleared when a dialog
 * opens or closes. A successful enable or disable calls load() again so the profile shows the new
 * 2FA state.
 */
package com.bravelia.app.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.model.TwoFactorSetup
import com.bravelia.app.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Starts in Loading and stays there until load() is called, since nothing in this class calls
     * it on creation.
     */
    private val _uiState = MutableStateFlow<ProfileUiState>(ProfileUiState.Loading)
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /** Emitido quando o logout termina. */
    private val _loggedOut = MutableStateFlow(false)
    val loggedOut: StateFlow<Boolean> = _loggedOut.asStateFlow()

    /** Setup de 2FA iniciado, aguardando a confirmação do código; `null` = fora do fluxo. */
    private val _twoFactorSetup = MutableStateFlow<TwoFactorSetup?>(null)
    val twoFactorSetup: StateFlow<TwoFactorSetup?> = _twoFactorSetup.asStateFlow()

    /** Mensagem do diálogo de 2FA (código incorreto, falha de inicialização), ou `null`. */
    private val _twoFactorError = MutableStateFlow<String?>(null)
    val twoFactorError: StateFlow<String?> = _twoFactorError.asStateFlow()

    private val _showDisableTwoFactorDialog = MutableStateFlow(false)
    val showDisableTwoFactorDialog: StateFlow<Boolean> = _showDisableTwoFactorDialog.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // Resets to Loading before every fetch, so a reload after a 2FA change briefly
            // replaces Ready.
            _uiState.value = ProfileUiState.Loading
            authRepository.getProfile()
                .onSuccess { profile -> _uiState.value = ProfileUiState.Ready(profile) }
                .onFailure { _uiState.value = ProfileUiState.Error }
        }
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
            // Set only after the repository call returns, and never reset to false in this class.
            _loggedOut.value = true
        }
    }

    // --- 2FA ---------------------------------------------------------------

    /** Inicia o setup de 2FA. */
    fun startTwoFactorSetup() {
        viewModelScope.launch {
            // Clears any old message first, so the dialog does not show a stale error while the
            // request runs.
            _twoFactorError.value = null
            authRepository.setupTwoFactor()
                .onSuccess { _twoFactorSetup.value = it }
                .onFailure { _twoFactorError.value = "Não foi possível iniciar a ativação. Tente novamente." }
        }
    }

    /** Confirma o código informado e ativa o 2FA. */
    fun confirmTwoFactorSetup(code: String) {
        viewModelScope.launch {
            // On failure the setup stays non-null, so the dialog stays open with the error and the
            // user can try another code.
            authRepository.enableTwoFactor(code)
                .onSuccess {
                    _twoFactorSetup.value = null
                    _twoFactorError.value = null
                    load() // recarrega o perfil com o novo estado do 2FA
                }
                .onFailure { _twoFactorError.value = "Código incorreto. Tente de novo." }
        }
    }

    /**
     * Makes no repository call and only clears the two flows, which closes the setup dialog.
     */
    fun dismissTwoFactorSetup() {
        _twoFactorSetup.value = null
        _twoFactorError.value = null
    }

    fun startDisableTwoFactor() {
        // This error flow is shared with the setup dialog, so it is cleared here to drop any
        // message left from that flow.
        _twoFactorError.value = null
        _showDisableTwoFactorDialog.value = true
    }

    fun dismissDisableTwoFactor() {
        _showDisableTwoFactorDialog.value = false
        _twoFactorError.value = null
    }

    fun disableTwoFactor(code: String) {
        viewModelScope.launch {
            // On failure the dialog flag stays true, so the dialog stays open with the error for a
            // retry.
            authRepository.disableTwoFactor(code)
                .onSuccess {
                    _twoFactorError.value = null
                    _showDisableTwoFactorDialog.value = false
                    load()
                }
                .onFailure { _twoFactorError.value = "Código incorreto. Tente de novo." }
        }
    }
}
