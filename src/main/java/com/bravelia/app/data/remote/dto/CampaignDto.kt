/*
 * A company's ad campaign with its objective, audience, placements, budget, schedule, status and
 * optional metrics.
 */
package com.bravelia.app.data.remote.dto

data class CampaignDto(
    val id: String,
    val companyId: String,
    val objective: String,
    val audience: CampaignAudienceDto,
    val placements: List<String>,
    val budgetCents: Int,
    val startsAt: String,
    val endsAt: String,
    val status: String,
    val metrics: CampaignMetricsDto? = null,
    val pausedByModeration: Boolean = false,
)
