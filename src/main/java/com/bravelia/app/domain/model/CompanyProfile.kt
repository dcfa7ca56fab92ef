/*
 * Immutable value for one company's profile: contact and location fields may be null, while the
 * rating, review count, flags and the three lists are always set.
 */
package com.bravelia.app.domain.model

/**
 * openNow and favorited are nullable, so each can be null as well as true or false.
 */
data class CompanyProfile(
    val id: String,
    val name: String,
    val categoryId: String?,
    val description: String?,
    val logoUrl: String?,
    val coverUrl: String?,
    val phone: String?,
    val whatsapp: String?,
    val instagram: String?,
    val website: String?,
    val address: String?,
    val lat: Double?,
    val lng: Double?,
    val averageRating: Double,
    val reviewCount: Int,
    val openNow: Boolean?,
    val favorited: Boolean?,
    val verified: Boolean,
    val hasFeaturedBadge: Boolean,
    val products: List<ProductItem>,
    val businessHours: List<BusinessHourEntry>,
    val gallery: List<MediaAsset>
)
