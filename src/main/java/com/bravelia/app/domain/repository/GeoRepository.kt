package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.CepAddress
import com.bravelia.app.domain.model.City
import com.bravelia.app.domain.model.State

interface GeoRepository {
    suspend fun listActiveStates(): Result<List<State>>
    suspend fun listActiveCities(stateId: String): Result<List<City>>
    /**
     * A null city means no match near the point, distinct from a failure.
     */
    suspend fun findNearestCity(lat: Double, lng: Double): Result<City?>
    /**
     * A CEP that is not found comes back as a failed Result.
     */
    suspend fun lookupCep(cep: String): Result<CepAddress>
}
