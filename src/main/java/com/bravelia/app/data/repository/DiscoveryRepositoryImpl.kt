package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.DiscoveryApi
import com.bravelia.app.data.remote.dto.CompanyCardDto
import com.bravelia.app.data.remote.dto.CompanyProfileDto
import com.bravelia.app.data.remote.dto.MapMarkerDto
import com.bravelia.app.domain.model.BusinessHourEntry
import com.bravelia.app.domain.model.CompanyCard
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.HomeSections
import com.bravelia.app.domain.model.MapFilters
import com.bravelia.app.domain.model.MapMarker
import com.bravelia.app.domain.model.ProductItem
import com.bravelia.app.domain.model.PromotionSummary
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
     * cityId is required; lat and lng are optional and forwarded as given. Any exception from the
     * call or the mapping becomes a failed Result.
     */
    override suspend fun getHome(cityId: String, lat: Double?, lng: Double?): Result<HomeSections> =
        runCatching {
            val dto = api.home(cityId, lat, lng)
            // Arguments are positional, so their order must match the HomeSections constructor;
            // swapping two lists of the same card type would still compile but would fill the
            // wrong sections.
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

    /**
     * The whole profile is mapped in one step, so an exception while mapping any nested list fails
     * the entire Result.
     */
    override suspend fun getCompanyProfile(companyId: String): Result<CompanyProfile> =
        runCatching {
            api.companyProfile(companyId).toDomain()
        }

    override suspend fun search(
        cityId: String,
        query: String?,
        categoryId: String?,
        openNow: Boolean?,
        lat: Double?,
        lng: Double?,
        sort: String?,
        cursor: String?,
    ): Result<SearchPage> = runCatching {
        // A blank or whitespace-only query such as "  " is sent as null, so it behaves like no
        // query at all; the other filters and the cursor are forwarded unchanged.
        val dto = api.search(
            cityId = cityId,
            query = query?.takeIf { it.isNotBlank() },
            categoryId = categoryId,
            openNow = openNow,
            lat = lat,
            lng = lng,
            sort = sort,
            cursor = cursor,
        )
        // nextCursor is passed through untouched alongside the mapped items.
        SearchPage(dto.items.map { it.toDomain() }, dto.nextCursor)
    }

    /**
     * An empty response yields a successful empty list, not a failure.
     */
    override suspend fun getFavorites(): Result<List<CompanyCard>> =
        runCatching {
            api.favorites().map { it.toDomain() }
        }

    override suspend fun getMapMarkers(bounds: MapBounds, filters: MapFilters): Result<List<MapMarker>> =
        runCatching {
            // takeIf { it } turns each false flag into null, so only true flags reach the API. For
            // example, openNow = false sends no openNow filter rather than asking for closed
            // places. categoryId and minRating are forwarded as given.
            api.mapMarkers(
                swLat = bounds.swLat,
                swLng = bounds.swLng,
                neLat = bounds.neLat,
                neLng = bounds.neLng,
                categoryId = filters.categoryId,
                minRating = filters.minRating,
                openNow = filters.openNow.takeIf { it },
                hasPromotion = filters.hasPromotion.takeIf { it },
                sponsoredOnly = filters.sponsoredOnly.takeIf { it },
                verifiedOnly = filters.verifiedOnly.takeIf { it },
            ).map { it.toDomain() }
        }
}

/**
 * Fields are passed positionally and must follow the MapMarker constructor order.
 */
private fun MapMarkerDto.toDomain() = MapMarker(
    id, name, lat, lng, logoUrl, categoryName, averageRating, reviewCount, address, sponsored,
    hasActivePromotion, verified, hasFeaturedBadge,
)

/**
 * A null promotion stays null; otherwise its six fields are copied into a PromotionSummary.
 */
private fun CompanyCardDto.toDomain() = CompanyCard(
    id, name, logoUrl, coverUrl, categoryName, neighborhoodName, averageRating, reviewCount,
    distanceMeters, openNow, hasActivePromotion, favorited, verified, sponsored,
    promotion?.let {
        PromotionSummary(it.title, it.discountInfo, it.originalPrice, it.promotionalPrice, it.photoUrl, it.endsAt)
    },
    hasFeaturedBadge,
)

/**
 * verified is true only for the exact string "verified"; null or any other status gives false.
 * With coordinates [-46.6, -23.5], lat becomes -23.5 and lng becomes -46.6. A missing location or
 * a shorter array yields null coordinates instead of throwing.
 */
private fun CompanyProfileDto.toDomain() = CompanyProfile(
    id = company.id,
    name = company.name,
    categoryId = company.categoryId,
    description = company.description,
    logoUrl = company.logoUrl,
    coverUrl = company.coverUrl,
    phone = company.phone,
    whatsapp = company.whatsapp,
    instagram = company.instagram,
    website = company.website,
    address = company.address,
    // Coordinates are stored as [lng, lat]
    lat = company.location?.coordinates?.getOrNull(1),
    lng = company.location?.coordinates?.getOrNull(0),
    averageRating = averageRating,
    reviewCount = reviewCount,
    openNow = openNow,
    favorited = favorited,
    verified = company.verificationStatus == "verified",
    hasFeaturedBadge = hasFeaturedBadge,
    products = products.map { ProductItem(it.id, it.name, it.description, it.photoUrl, it.price, it.promotionalPrice, it.unit) },
    businessHours = businessHours.map { BusinessHourEntry(it.weekday, it.opensAt, it.closesAt, it.isClosed) },
    gallery = gallery.map { it.toDomain() },
)
