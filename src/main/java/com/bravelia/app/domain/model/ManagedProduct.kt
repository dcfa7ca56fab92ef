package com.bravelia.app.domain.model

/**
 * A product or service as its owner edits it; prices stay strings as the server sends them.
 */
data class ManagedProduct(
    val id: String,
    val name: String,
    val description: String?,
    val photoUrl: String?,
    val price: String?,
    val promotionalPrice: String?,
    val unit: String?,
    val available: Boolean,
    val type: ProductType,
)
