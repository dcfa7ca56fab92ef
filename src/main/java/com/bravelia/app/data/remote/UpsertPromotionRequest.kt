package com.bravelia.app.data.remote

/**
 * Prices are numbers here though responses carry strings; dates are ISO-8601 strings.
 */
data class UpsertPromotionRequest(
    val title: String,
    val description: String?,
    val discountInfo: String?,
    val originalPrice: Double?,
    val promotionalPrice: Double?,
    val discountPercent: Double?,
    val productId: String?,
    val startsAt: String?,
    val endsAt: String?,
)
