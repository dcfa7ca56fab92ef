/*
 * Carries one CEP lookup result; cep, city name and state are required, other fields may be null.
 */
package com.bravelia.app.data.remote.dto

data class CepLookupDto(
    val cep: String,
    val street: String?,
    val neighborhood: String?,
    val cityName: String,
    val stateUf: String,
    val cityId: String?,
    val neighborhoodId: String?,
    val lat: Double?,
    val lng: Double?,
)
