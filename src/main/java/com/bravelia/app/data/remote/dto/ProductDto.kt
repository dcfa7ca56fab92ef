/*
 * Product record whose prices are strings, not numbers; every field except id, name and available
 * may be null.
 */
package com.bravelia.app.data.remote.dto

data class ProductDto(
    val id: String,
    val name: String,
    val description: String?,
    val photoUrl: String?,
    val price: String?,
    val promotionalPrice: String?,
    val unit: String?,
    val available: Boolean,
)
