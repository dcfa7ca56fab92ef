package com.bravelia.app.data.remote

/**
 * Where the code was sent; devCode carries the code itself only on servers that expose it.
 */
data class RequestVerificationResponseDto(
    val destination: String,
    val devCode: String?,
)
