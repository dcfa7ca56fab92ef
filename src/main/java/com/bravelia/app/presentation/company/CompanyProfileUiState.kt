/*
 * Models the company profile screen as exactly one of three states: loading, not found, or ready
 * with profile and reviews.
 */
package com.bravelia.app.presentation.company

import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.Review

sealed interface CompanyProfileUiState {
    data object Loading : CompanyProfileUiState
    data object NotFound : CompanyProfileUiState
    /**
     * The distance defaults to null, so a ready state can be built without any distance.
     */
    data class Ready(
        val profile: CompanyProfile,
        val reviews: List<Review>,
        val distanceMeters: Double? = null,
    ) : CompanyProfileUiState
}
