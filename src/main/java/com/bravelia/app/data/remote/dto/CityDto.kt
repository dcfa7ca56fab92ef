/*
 * Immutable city record with four required string fields, including its stateId.
 */
package com.bravelia.app.data.remote.dto

data class CityDto(
    val id: String,
    val name: String,
    val slug: String,
    val stateId: String,
)
