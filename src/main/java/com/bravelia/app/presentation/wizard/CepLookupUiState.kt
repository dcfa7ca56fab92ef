/*
 * Models a CEP lookup as idle, loading, found with an address, or failed with a message.
 */
package com.bravelia.app.presentation.wizard

import com.bravelia.app.domain.model.CepAddress

sealed interface CepLookupUiState {
    data object Idle : CepLookupUiState
    data object Loading : CepLookupUiState
    data class Found(val address: CepAddress) : CepLookupUiState
    data class Error(val message: String) : CepLookupUiState
}
