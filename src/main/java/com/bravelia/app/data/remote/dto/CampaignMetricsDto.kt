/*
 * Campaign view and click counts, carried in CampaignDto's optional metrics.
 */
package com.bravelia.app.data.remote.dto

data class CampaignMetricsDto(
    val views: Int,
    val clicks: Int,
)
