/*
 * Models the products screen as loading, ready with items and optional resource usage, or error.
 */
package com.bravelia.app.presentation.products

import com.bravelia.app.domain.model.ManagedProduct
import com.bravelia.app.domain.model.ResourceUsage

sealed interface ProductsUiState {
    data object Loading : ProductsUiState
    data class Ready(
        val items: List<ManagedProduct>,
        val usage: ResourceUsage?,
    ) : ProductsUiState
    data object Error : ProductsUiState
}
