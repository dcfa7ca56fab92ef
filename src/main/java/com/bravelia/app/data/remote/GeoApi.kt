/*
 * Retrofit lookups for states, the cities of one state, an address by CEP, and the nearest city to
 * coordinates, all as suspend GETs.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.CepLookupDto
import com.bravelia.app.data.remote.dto.CityDto
import com.bravelia.app.data.remote.dto.StateDto

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GeoApi {

    @GET("geo/states")
    suspend fun listStates(): List<StateDto>

    @GET("geo/states/{stateId}/cities")
    suspend fun listCities(@Path("stateId") stateId: String): List<CityDto>

    /**
     * The cep value becomes a path segment, which Retrofit URL-encodes by default.
     */
    @GET("geo/cep/{cep}")
    suspend fun lookupCep(@Path("cep") cep: String): CepLookupDto

    @GET("geo/cities/nearest")
    suspend fun nearestCity(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): CityDto
}
