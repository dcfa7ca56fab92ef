/*
 * Address for a cep: cityName and stateUf are required; street, ids and coordinates may be null.
 */
package com.bravelia.app.domain.model

data class CepAddress(
    val cep: String,
    val street: String?,
    val neighborhood: String?,
    val cityName: String,
    val stateUf: String,
    val cityId: String?,
    val neighborhoodId: String?,
    val lat: Double?,
    val lng: Double?
)
