/*
 * Describes one map marker: a place with coordinates, a rating summary and several display flags.
 * Only hasFeaturedBadge has a default (false), so every other field must be given.
 */
package com.bravelia.app.data.remote.dto

data class MapMarkerDto(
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
    val hasFeaturedBadge: Boolean = false,
)
