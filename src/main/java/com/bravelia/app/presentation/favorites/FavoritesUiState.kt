package com.bravelia.app.presentation.favorites

import com.bravelia.app.domain.model.CompanyCard

/** All favorites come in one request. */
sealed interface FavoritesUiState {
    data object Loading : FavoritesUiState
    /**
     * An empty list is still Ready, which separates no favorites from a failed request.
     */
    data class Ready(val items: List<CompanyCard>) : FavoritesUiState
    data object Error : FavoritesUiState
}
