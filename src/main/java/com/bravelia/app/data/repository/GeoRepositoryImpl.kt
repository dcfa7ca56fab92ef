/*
 * Fetches states, cities, the city nearest to given coordinates, and CEP address lookups from the
 * remote geo API, mapping each response field by field into domain models. runCatching turns any
 * thrown exception into a failed Result.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.GeoApi
import com.bravelia.app.domain.model.CepAddress
import com.bravelia.app.domain.model.City
import com.bravelia.app.domain.model.State
import com.bravelia.app.domain.repository.GeoRepository
import javax.inject.Inject

class GeoRepositoryImpl @Inject constructor(
    private val api: GeoApi,
) : GeoRepository {

    override suspend fun listActiveStates(): Result<List<State>> = runCatching {
        api.listStates().map { State(it.id, it.name, it.uf) }
    }

    override suspend fun listActiveCities(stateId: String): Result<List<City>> = runCatching {
        api.listCities(stateId).map { City(it.id, it.name, it.slug, it.stateId) }
    }

    override suspend fun findNearestCity(lat: Double, lng: Double): Result<City?> = runCatching {
        // A null response means no nearby city and yields a successful Result holding null, which
        // differs from a failure.
        api.nearestCity(lat, lng)?.let { City(it.id, it.name, it.slug, it.stateId) }
    }

    /**
     * Passes the CEP string on unchanged, with no formatting or validation here.
     */
    override suspend fun lookupCep(cep: String): Result<CepAddress> = runCatching {
        val c = api.lookupCep(cep)
        CepAddress(
            cep = c.cep,
            street = c.street,
            neighborhood = c.neighborhood,
            cityName = c.cityName,
            stateUf = c.stateUf,
            cityId = c.cityId,
            neighborhoodId = c.neighborhoodId,
            lat = c.lat,
            lng = c.lng,
        )
    }
}
