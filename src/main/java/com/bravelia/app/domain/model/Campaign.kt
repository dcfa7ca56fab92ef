/*
 * Campaign record holding budget in integer cents, string dates, status and view/click counters;
 * pausedByModeration defaults to false.
 */
package com.bravelia.app.domain.model

data class Campaign(
    val id: String,
    val objective: CampaignObjective,
    val placements: List<AdPlacement>,
    val budgetCents: Int,
    val startsAt: String,
    val endsAt: String,
    val status: CampaignStatus,
    val views: Int,
    val clicks: Int,
    val pausedByModeration: Boolean = false
)
