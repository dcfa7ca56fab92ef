/*
 * Turns the ready edit-company state and the view model into the parameters of the address
 * section, and reads the optional address-edit state each time it composes.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/**
 * Renders the single `AddressSection` item and routes its callbacks through [viewModel].
 */
internal class EditCompanyAddressItem(
    private val ready: EditCompanyUiState.Ready,
    private val viewModel: EditCompanyViewModel,
    private val addressEdit: State<AddressEditState?>,
) {
    @Composable
    operator fun invoke() {
        // Each callback is wrapped in remember keyed on viewModel, so the same instances survive
        // recomposition and are rebuilt only when a different view model is passed in; reading
        // addressEdit.value here makes this item recompose when that state changes.
        AddressSection(
            address = ready.address,
            state = addressEdit.value,
            onAddressEdit = remember(viewModel) { StartEditingAddressReference(viewModel) },
            onCancelEdit = remember(viewModel) { viewModel::cancelEditingAddress },
            onCepChange = remember(viewModel) { viewModel::onCepChange },
            onCepLookup = remember(viewModel) { viewModel::lookupCep },
            onStreetChange = remember(viewModel) { viewModel::onStreetChange },
            onNumberChange = remember(viewModel) { viewModel::onAddressNumberChange },
            onComplementChange = remember(viewModel) { viewModel::onComplementChange },
        )
    }
}
