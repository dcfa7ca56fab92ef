/*
 * Describes the advertiser dashboard as exactly one of three states: loading, failed, or ready
 * with data.
 */
package com.bravelia.app.presentation.advertiser

import com.bravelia.app.domain.model.Campaign
import com.bravelia.app.domain.model.CompanyMetrics
import com.bravelia.app.domain.model.DailyMetricPoint

sealed interface AdvertiserDashboardUiState {
    data object Loading : AdvertiserDashboardUiState
    data object Error : AdvertiserDashboardUiState
    /**
     * Only Ready carries data, holding company metrics, campaigns and daily points together.
     */
    data class Ready(
        val metrics: CompanyMetrics,
        val campaigns: List<Campaign>,
        val dailyMetrics: List<DailyMetricPoint>,
    ) : AdvertiserDashboardUiState
}
