/*
 * Models the company edit screen as one of three sealed states; only Ready carries the form
 * values, the category choices and the status.
 */
package com.bravelia.app.presentation.companyedit

import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.ManagedCompanyStatus

sealed interface EditCompanyUiState {
    data object Loading : EditCompanyUiState
    data object Error : EditCompanyUiState
    /**
     * categoryId is nullable, so Ready can hold no selected category.
     */
    data class Ready(
        val name: String,
        val categoryId: String?,
        val address: String,
        val phone: String,
        val whatsapp: String,
        val instagram: String,
        val website: String,
        val description: String,
        val categories: List<CategoryOption>,
        val status: ManagedCompanyStatus,
    ) : EditCompanyUiState
}
