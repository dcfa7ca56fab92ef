/*
 * Optional ad text; title, description and offer text may each be null.
 */
package com.bravelia.app.data.remote.dto

data class AdCreativeDto(
    val title: String? = null,
    val description: String? = null,
    val offerText: String? = null,
)
