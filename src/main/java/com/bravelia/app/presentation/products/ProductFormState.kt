/*
 * Models whether the product form dialog edits an existing product or creates a new one.
 */
package com.bravelia.app.presentation.products

import com.bravelia.app.domain.model.ManagedProduct

/** Estado do diálogo de formulário. */
sealed interface ProductFormState {
    data class Editing(val product: ManagedProduct) : ProductFormState
    data object New : ProductFormState
}
