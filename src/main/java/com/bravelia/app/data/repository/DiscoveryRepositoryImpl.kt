package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.DiscoveryApi
import com.bravelia.app.domain.model.CompanyCard
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.HomeSections
import com.bravelia.app.domain.model.MapFilters
import com.bravelia.app.domain.model.MapMarker
import com.bravelia.app.domain.repository.DiscoveryRepository
import com.bravelia.app.domain.repository.MapBounds
import com.bravelia.app.domain.repository.SearchPage
import javax.inject.Inject

/**
 * Wraps discovery reads in runCatching and maps the DTOs to domain models.
 * Failures are returned as Result failures instead of being thrown.
 */
class DiscoveryRepositoryImpl @Inject constructor(
    private val api: DiscoveryApi,
) : DiscoveryRepository {

    /**
     * cityId, lat and lng are all optional and forwarded as given; any exception from the call or
     * the mapping becomes a failed Result.
     */
    override suspend fun getHome(cityId: String?, lat: Double?, lng: Double?): Result<HomeSections> =
        runCatching {
            val dto = api.home(cityId, lat, lng)
            // The sections are passed by position, so this argument order must match the
            // HomeSections constructor.
            HomeSections(
                dto.heroCarousel.map { it.toDomain() },
                dto.emAlta.map { it.toDomain() },
                dto.recomendados.map { it.toDomain() },
                dto.pertoDeVoce.map { it.toDomain() },
                dto.promocoes.map { it.toDomain() },
                dto.maisBemAvaliadas.map { it.toDomain() },
                dto.novosNegocios.map { it.toDomain() },
                dto.cityHasAnyCompany,
            )
        }

    override suspend fun getCompanyProfile(companyId: String): Result<CompanyProfile> =
        runCatching {
            api.companyProfile(companyId).toDomain()
        }

    override suspend fun search(
        cityId: String?,
        query: String?,
        categoryId: String?,
        openNow: Boolean?,
        lat: Double?,
        lng: Double?,
        sort: String?,
        cursor: String?,
    ): Result<SearchPage> = runCatching {
        // A blank or whitespace-only query is sent as null, so an empty search box is treated the
        // same as no query at all.
        val dto = api.search(
            cityId = cityId,
            q = query?.takeIf { it.isNotBlank() },
            categoryId = categoryId,
            openNow = openNow,
            lat = lat,
            lng = lng,
            sort = sort,
            cursor = cursor,
        )
        // A null nextCursor is passed through unchanged into the page; callers pass it back as
        // cursor to fetch the following page.
        SearchPage(dto.items.map { it.toDomain() }, dto.nextCursor)
    }

    override suspend fun getFavorites(): Result<List<CompanyCard>> =
        runCatching {
            api.favorites().map { it.toDomain() }
        }

    override suspend fun getMapMarkers(bounds: MapBounds, filters: MapFilters): Result<List<MapMarker>> =
        runCatching {
            // Each boolean filter is sent only when true: takeIf turns false into null, so an
            // unticked filter is left off the request instead of being sent as false.
            api.mapMarkers(
                swLat = bounds.swLat,
                swLng = bounds.swLng,
                neLat = bounds.neLat,
                neLng = bounds.neLng,
                category = filters.categoryId,
                minRating = filters.minRating,
                openNow = filters.openNow.takeIf { it },
                promo = filters.hasPromotion.takeIf { it },
                boosted = filters.sponsoredOnly.takeIf { it },
                verified = filters.verifiedOnly.takeIf { it },
            ).map { it.toDomain() }
        }
}
