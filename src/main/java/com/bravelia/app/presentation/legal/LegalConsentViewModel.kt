/*
 * Runs a consent flow that shows each legal document type the user has not yet accepted, one at a
 * time. On creation it reads the consent status, fills the pending queue and calls showNextOrDone.
 * That function either emits Done or emits ShowDocument with no text yet and starts loadDocument.
 * accept records acceptance of the shown type and, on success, drops it from the queue and
 * advances; retry reloads the current type's text.
 */
package com.bravelia.app.presentation.legal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.model.LegalDocumentType
import com.bravelia.app.domain.repository.LegalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Presents any legal document (terms, privacy) the user has not yet
 * accepted, one after another. If the active document can't be loaded,
 * or the acceptance fails, the document stays shown with an error
 * instead of being skipped.
 */
@HiltViewModel
class LegalConsentViewModel @Inject constructor(
    private val legalRepository: LegalRepository,
) : ViewModel() {

    private val _state = MutableStateFlow<LegalConsentUiState>(LegalConsentUiState.Loading)
    val state: StateFlow<LegalConsentUiState> = _state.asStateFlow()

    /**
     * Ordered queue of types still to accept, with TERMS ahead of PRIVACY. Its first entry is the
     * type being shown, which is what lets accept remove index 0 after a successful acceptance.
     */
    private val pending = mutableListOf<LegalDocumentType>()

    init {
        viewModelScope.launch {
            val status = legalRepository.getConsentStatus().getOrNull()
            pending.clear()
            // If the status can't be read, assume both documents still
            // need to be accepted.
            if (status == null || !status.terms.accepted) pending.add(LegalDocumentType.TERMS)
            if (status == null || !status.privacy.accepted) pending.add(LegalDocumentType.PRIVACY)
            showNextOrDone()
        }
    }

    /**
     * Whenever a new document is shown, its text starts out null so that accept ignores taps until
     * loadDocument fills it in.
     */
    private fun showNextOrDone() {
        val next = pending.firstOrNull()
        if (next == null) {
            _state.value = LegalConsentUiState.Done
            return
        }
        _state.value = LegalConsentUiState.ShowDocument(
            type = next,
            document = null,
            isSubmitting = false,
            errorMessage = null,
        )
        loadDocument(next)
    }

    private fun loadDocument(type: LegalDocumentType) {
        viewModelScope.launch {
            legalRepository.getActive(type)
                .onSuccess { doc ->
                    val current = _state.value
                    // A load result is applied only if the same type is still on screen, so a late
                    // reply cannot overwrite the next document or the Done state.
                    if (current is LegalConsentUiState.ShowDocument && current.type == type) {
                        _state.value = current.copy(document = doc, errorMessage = null)
                    }
                }
                .onFailure {
                    val current = _state.value
                    if (current is LegalConsentUiState.ShowDocument && current.type == type) {
                        _state.value = current.copy(
                            errorMessage = "Não foi possível carregar o documento. Tente de novo.",
                        )
                    }
                }
        }
    }

    fun retry() {
        val current = _state.value as? LegalConsentUiState.ShowDocument ?: return
        _state.value = current.copy(errorMessage = null)
        loadDocument(current.type)
    }

    fun accept() {
        val current = _state.value as? LegalConsentUiState.ShowDocument ?: return
        // Acceptance is blocked until the document text has loaded.
        current.document ?: return
        if (current.isSubmitting) return
        viewModelScope.launch {
            _state.value = current.copy(isSubmitting = true, errorMessage = null)
            legalRepository.accept(current.type)
                .onSuccess {
                    pending.removeAt(0)
                    showNextOrDone()
                }
                .onFailure {
                    // Restores from the snapshot taken before submitting, so the loaded text stays
                    // visible next to the error message.
                    _state.value = current.copy(
                        isSubmitting = false,
                        errorMessage = "Não foi possível registrar seu aceite. Tente de novo.",
                    )
                }
        }
    }
}
