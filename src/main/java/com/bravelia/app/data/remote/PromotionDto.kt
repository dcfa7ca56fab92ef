/*
 * Describes a promotion, keeping prices and discount text as strings and the start and end times
 * as unparsed strings.
 */
package com.bravelia.app.data.remote

data class PromotionDto(
    val id: String,
    val title: String,
    val description: String?,
    val discountInfo: String?,
    val originalPrice: String?,
    val promotionalPrice: String?,
    val photoUrl: String?,
    val productId: String?,
    val startsAt: String,
    val endsAt: String,
)
