/*
 * Holds address form text plus CEP lookup status; every field starts empty and the lookup starts
 * Idle.
 */
package com.bravelia.app.presentation.companyedit

data class AddressEditState(
    val cep: String = "",
    val cepLookup: CepLookupUiState = CepLookupUiState.Idle,
    val street: String = "",
    val addressNumber: String = "",
    val complement: String = "",
)
