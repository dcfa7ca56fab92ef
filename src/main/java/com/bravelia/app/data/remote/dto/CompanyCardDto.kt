/*
 * Immutable data holder for one company card; the data class supplies equality, hashing and copy.
 */
package com.bravelia.app.data.remote.dto

/**
 * Fields such as distanceMeters, openNow and favorited are nullable, while sponsored, promotion
 * and hasFeaturedBadge fall back to false, null and false when a constructor call omits them.
 */
data class CompanyCardDto(
    val id: String,
    val name: String,
    val slug: String,
    val logoUrl: String?,
    val coverUrl: String?,
    val categoryId: String?,
    val categoryName: String?,
    val neighborhoodName: String?,
    val averageRating: Double,
    val reviewCount: Int,
    val distanceMeters: Double?,
    val openNow: Boolean?,
    val hasActivePromotion: Boolean,
    val favorited: Boolean?,
    val verified: Boolean,
    val createdAt: String,
    val sponsored: Boolean = false,
    val promotion: PromotionSummaryDto? = null,
    val hasFeaturedBadge: Boolean = false,
)
