/*
 * Describes a product entry where only id and name are non-null, and prices are plain strings.
 */
package com.bravelia.app.domain.model

data class ProductItem(
    val id: String,
    val name: String,
    val description: String?,
    val photoUrl: String?,
    val price: String?,
    val promotionalPrice: String?,
    val unit: String?
)
