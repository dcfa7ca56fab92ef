package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.dto.CompanyCardDto
import com.bravelia.app.data.remote.dto.CompanyProfileDto
import com.bravelia.app.data.remote.dto.MapMarkerDto
import com.bravelia.app.domain.model.BusinessHourEntry
import com.bravelia.app.domain.model.CompanyCard
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.MapMarker
import com.bravelia.app.domain.model.ProductItem
import com.bravelia.app.domain.model.PromotionSummary

/**
 * Arguments are positional, so their order must match the MapMarker constructor; swapping two
 * fields of the same type would still compile.
 */
private fun MapMarkerDto.toDomain() = MapMarker(
    id, name, lat, lng, logoUrl, categoryName, averageRating, reviewCount, address, sponsored,
    hasActivePromotion, verified, hasFeaturedBadge,
)

private fun CompanyCardDto.toDomain() = CompanyCard(
    id, name, logoUrl, coverUrl, categoryName, neighborhoodName, averageRating, reviewCount,
    distanceMeters, openNow, hasActivePromotion, favorited, verified, sponsored,
    promotion?.let {
        // A null promotion yields a null summary, not an empty one.
        PromotionSummary(it.title, it.discountInfo, it.originalPrice, it.promotionalPrice, it.photoUrl, it.endsAt)
    },
    hasFeaturedBadge,
)

/**
 * A missing location or a coordinate list shorter than two leaves lat/lng null instead of
 * throwing. Verified is true only for the exact string "verified".
 */
private fun CompanyProfileDto.toDomain() = CompanyProfile(
    id = company.id,
    name = company.name,
    categoryId = company.categoryId,
    description = company.description,
    logoUrl = company.logoUrl,
    coverUrl = company.coverUrl,
    phone = company.phone,
    whatsapp = company.whatsapp,
    instagram = company.instagram,
    website = company.website,
    address = company.address,
    // Coordinates are stored as [lng, lat]
    lat = company.location?.coordinates?.getOrNull(1),
    lng = company.location?.coordinates?.getOrNull(0),
    averageRating = averageRating,
    reviewCount = reviewCount,
    openNow = openNow,
    favorited = favorited,
    verified = company.verificationStatus == "verified",
    hasFeaturedBadge = hasFeaturedBadge,
    products = products.map { ProductItem(it.id, it.name, it.description, it.photoUrl, it.price, it.promotionalPrice, it.unit) },
    businessHours = businessHours.map { BusinessHourEntry(it.weekday, it.opensAt, it.closesAt, it.isClosed) },
    gallery = gallery.map { it.toDomain() },
)
