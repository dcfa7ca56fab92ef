/*
 * Carries one company's summary values as an immutable data class with generated equality and
 * copy.
 */
package com.bravelia.app.domain.model

data class CompanyCard(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val coverUrl: String?,
    val categoryName: String?,
    val neighborhoodName: String?,
    val averageRating: Double,
    val reviewCount: Int,
    val distanceMeters: Double?,
    val openNow: Boolean?,
    val hasActivePromotion: Boolean,
    val favorited: Boolean?,
    val verified: Boolean,
    val sponsored: Boolean,
    val promotion: PromotionSummary?,
    val hasFeaturedBadge: Boolean,
)
