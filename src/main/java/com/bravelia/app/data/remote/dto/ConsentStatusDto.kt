/*
 * Consent state for terms and privacy, one ConsentItemDto each.
 */
package com.bravelia.app.data.remote.dto

data class ConsentStatusDto(
    val terms: ConsentItemDto,
    val privacy: ConsentItemDto,
)
