/*
 * Promotions screen state: loading, error, or ready with the promotion list and a nullable usage
 * value.
 */
package com.bravelia.app.presentation.promotions

import com.bravelia.app.domain.model.Promotion
import com.bravelia.app.domain.model.ResourceUsage

sealed interface PromotionsUiState {
    data object Loading : PromotionsUiState
    data class Ready(
        val items: List<Promotion>,
        val usage: ResourceUsage?,
    ) : PromotionsUiState

    data object Error : PromotionsUiState
}
