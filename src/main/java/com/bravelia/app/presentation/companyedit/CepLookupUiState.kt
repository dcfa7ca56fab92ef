/*
 * A closed set of CEP lookup states, so a when over them needs no else branch; Found carries the
 * CepAddress and Error a message.
 */
package com.bravelia.app.presentation.companyedit

import com.bravelia.app.domain.model.CepAddress

sealed interface CepLookupUiState {
    data object Idle : CepLookupUiState
    data object Loading : CepLookupUiState
    data class Found(val address: CepAddress) : CepLookupUiState
    data class Error(val message: String) : CepLookupUiState
}
