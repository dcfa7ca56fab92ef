/*
 * One ad with its campaign id, format and creative text.
 */
package com.bravelia.app.data.remote.dto

data class AdDto(
    val id: String,
    val campaignId: String,
    val format: String,
    val creative: AdCreativeDto,
)
