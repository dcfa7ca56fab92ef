/*
 * Short promotion view where only title and endsAt are required; prices stay strings.
 */
package com.bravelia.app.data.remote.dto

data class PromotionSummaryDto(
    val title: String,
    val discountInfo: String?,
    val originalPrice: String?,
    val promotionalPrice: String?,
    val photoUrl: String?,
    val endsAt: String,
)
