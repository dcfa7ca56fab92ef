/*
 * Promotion whose startsAt and endsAt are required plain strings; description and discountInfo may
 * be null.
 */
package com.bravelia.app.data.remote.dto

data class PromotionDto(
    val id: String,
    val title: String,
    val description: String?,
    val discountInfo: String?,
    val startsAt: String,
    val endsAt: String,
)
