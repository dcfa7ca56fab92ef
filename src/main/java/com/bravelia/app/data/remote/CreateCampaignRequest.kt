/*
 * Immutable payload carrying objective, audience, placements, budget and duration for a campaign
 * creation call.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.CampaignAudienceDto

data class CreateCampaignRequest(
    val objective: String,
    val audience: CampaignAudienceDto,
    val placements: List<String>,
    val budgetCents: Int,
    val durationDays: Int,
)
