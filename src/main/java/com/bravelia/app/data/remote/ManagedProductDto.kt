/*
 * Product record in which description, photo, prices and unit may be null, with prices held as
 * strings.
 */
package com.bravelia.app.data.remote

@Suppress("unused")
data class ManagedProductDto(
    val id: String,
    val name: String,
    val description: String?,
    val photoUrl: String?,
    val price: String?,
    val promotionalPrice: String?,
    val unit: String?,
    val available: Boolean,
    val type: String
)
