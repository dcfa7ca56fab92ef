/*
 * Immutable data class pairing a city id with its name and stateUf.
 */
package com.bravelia.app.domain.model

data class ActiveCity(
    val cityId: String,
    val cityName: String,
    val stateUf: String
)
