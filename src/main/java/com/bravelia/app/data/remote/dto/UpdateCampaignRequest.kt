/*
 * Both fields default to null, so a caller may set either one alone.
 */
package com.bravelia.app.data.remote.dto

data class UpdateCampaignRequest(
    val placements: List<String>? = null,
    val audience: CampaignAudienceDto? = null,
)
