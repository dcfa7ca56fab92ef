/*
 * Selectable category with id and name; slug may be omitted.
 */
package com.bravelia.app.domain.model

data class CategoryOption(
    val id: String,
    val name: String,
    val slug: String = ""
)
