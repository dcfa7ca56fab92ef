/*
 * Holds a category's id, name and slug, as returned by CategoriesApi.
 */
package com.bravelia.app.data.remote

data class CategoryDto(
    val id: String,
    val name: String,
    val slug: String,
)
