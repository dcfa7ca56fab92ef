/*
 * Groups one company's detail record with its products, hours, promotions, gallery and rating
 * summary into a single profile value.
 */
package com.bravelia.app.data.remote.dto

data class CompanyProfileDto(
    val company: CompanyDetailDto,
    val products: List<ProductDto>,
    val businessHours: List<BusinessHourDto>,
    val promotions: List<PromotionDto>,
    val gallery: List<MediaAssetDto> = emptyList(),
    val averageRating: Double,
    val reviewCount: Int,
    val openNow: Boolean?,
    val favorited: Boolean?,
    val hasFeaturedBadge: Boolean = false
)
