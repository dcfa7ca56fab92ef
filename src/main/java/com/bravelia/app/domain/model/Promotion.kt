/*
 * Describes a promotion whose startsAt and endsAt are required strings, while prices, photo and
 * productId may be null.
 */
package com.bravelia.app.domain.model

data class Promotion(
    val id: String,
    val title: String,
    val description: String?,
    val discountInfo: String?,
    val originalPrice: String?,
    val promotionalPrice: String?,
    val photoUrl: String?,
    val productId: String?,
    val startsAt: String,
    val endsAt: String
)
