package com.bravelia.app.domain.model

/**
 * One company pin on the map.
 */
data class MapMarker(
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val logoUrl: String?,
    val categoryName: String?,
    val averageRating: Double,
    val reviewCount: Int,
    val address: String?,
    val sponsored: Boolean,
    val hasActivePromotion: Boolean,
    val verified: Boolean,
    val hasFeaturedBadge: Boolean,
)
