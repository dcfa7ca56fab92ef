package com.bravelia.app.data.remote

/**
 * Shared by create and update; the price is a number here though responses carry strings.
 */
data class UpsertProductRequest(
    val name: String,
    val description: String?,
    val priceBrl: Double?,
    val priceUnit: String?,
    val isAvailable: Boolean,
    val productType: String,
)
