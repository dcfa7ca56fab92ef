/*
 * Holds one company record from the API, with optional logo and cover image links.
 */
package com.bravelia.app.data.remote

data class MyCompanyDto(
    val id: String,
    val name: String,
    val slug: String,
    val logoUrl: String?,
    val coverUrl: String?,
    val status: String,
)
