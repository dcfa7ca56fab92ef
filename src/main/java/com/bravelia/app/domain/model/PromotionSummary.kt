/*
 * Holds one promotion's display data; only title and endsAt are always present.
 */
package com.bravelia.app.domain.model

data class PromotionSummary(
    val title: String,
    val discountInfo: String?,
    val originalPrice: String?,
    val promotionalPrice: String?,
    val photoUrl: String?,
    val endsAt: String
)
