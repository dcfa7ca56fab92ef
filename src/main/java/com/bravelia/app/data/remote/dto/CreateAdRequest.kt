package com.bravelia.app.data.remote.dto

/**
 * Both fields default to null and are then left out, so the default request is an empty object.
 */
data class CreateAdRequest(
    val format: String? = null,
    val creative: AdCreativeDto? = null,
)
