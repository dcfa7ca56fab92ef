/*
 * Models the plans screen as loading, failed, or ready with the plan list, an optional active
 * subscription and the plan being subscribed.
 */
package com.bravelia.app.presentation.advertiser

import com.bravelia.app.domain.model.CompanySubscription
import com.bravelia.app.domain.model.Plan

sealed interface PlansUiState {
    data object Loading : PlansUiState
    data object Error : PlansUiState
    data class Ready(
        val plans: List<Plan>,
        val currentSubscription: CompanySubscription?,
        val subscribingPlanId: String? = null,
    ) : PlansUiState
}
