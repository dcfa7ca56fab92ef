package com.bravelia.app.presentation.legal

import com.bravelia.app.domain.model.LegalDocument
import com.bravelia.app.domain.model.LegalDocumentType

/**
 * Every document shows as ShowDocument; Done follows only when the pending list is empty.
 */
sealed interface LegalConsentUiState {
    /** Checking which documents still need to be accepted. */
    data object Loading : LegalConsentUiState

    /** Displaying one document awaiting acceptance. */
    data class ShowDocument(
        val type: LegalDocumentType,
        val document: LegalDocument?,
        val isSubmitting: Boolean,
        val errorMessage: String?,
    ) : LegalConsentUiState

    /**
     * Reached once no document in the pending list remains to accept, including when none needed
     * accepting at the start.
     */
    data object Done : LegalConsentUiState
}
