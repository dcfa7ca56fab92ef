/*
 * Campaign targeting: a required city, with optional neighborhood, category and radius in km.
 */
package com.bravelia.app.data.remote.dto

data class CampaignAudienceDto(
    val cityId: String,
    val neighborhoodId: String? = null,
    val categoryId: String? = null,
    val radiusKm: Int? = null,
)
