/*
 * Declares read calls for home sections, paged search, markers inside a map viewport, a company
 * profile and favorites.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.CompanyCard
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.HomeSections
import com.bravelia.app.domain.model.MapFilters
import com.bravelia.app.domain.model.MapMarker

/** Read-only discovery contracts. */
interface DiscoveryRepository {
    /**
     * Coordinates default to null, so home can be requested by city alone.
     */
    suspend fun getHome(cityId: String, lat: Double? = null, lng: Double? = null): Result<HomeSections>
    /**
     * Every argument except cityId defaults to null, so callers pass only the filters they use.
     * The cursor parameter and SearchPage result make results paged.
     */
    suspend fun search(
        cityId: String,
        query: String? = null,
        categoryId: String? = null,
        openNow: Boolean? = null,
        lat: Double? = null,
        lng: Double? = null,
        sort: String? = null,
        cursor: String? = null,
    ): Result<SearchPage>
    /**
     * Filters are required here, unlike search, and bounds come as a MapBounds corner pair.
     */
    suspend fun getMapMarkers(bounds: MapBounds, filters: MapFilters): Result<List<MapMarker>>
    suspend fun getCompanyProfile(companyId: String): Result<CompanyProfile>
    suspend fun getFavorites(): Result<List<CompanyCard>>
}
