/*
 * Declares Retrofit endpoints for discovery reads: home sections, filtered search, map markers
 * inside a bounding box, one company profile, and favorites. Every method is a suspend GET, so
 * callers must run it from a coroutine, and a non-2xx response is thrown as an exception rather
 * than returned. Optional parameters default to null, and Retrofit leaves a null @Query out of the
 * URL entirely.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.CompanyCardDto
import com.bravelia.app.data.remote.dto.CompanyProfileDto
import com.bravelia.app.data.remote.dto.HomeSectionsDto
import com.bravelia.app.data.remote.dto.MapMarkerDto
import com.bravelia.app.data.remote.dto.SearchResultDto

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DiscoveryApi {

    @GET("discovery/home")
    suspend fun home(
        @Query("cityId") cityId: String,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null,
    ): HomeSectionsDto

    /**
     * Only cityId is required; each null filter, sort or cursor is omitted, so a call with all
     * defaults sends just the city.
     */
    @GET("discovery/search")
    suspend fun search(
        @Query("cityId") cityId: String,
        @Query("q") query: String? = null,
        @Query("categoryId") categoryId: String? = null,
        @Query("openNow") openNow: Boolean? = null,
        @Query("minRating") minRating: Int? = null,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null,
        @Query("sort") sort: String? = null,
        @Query("cursor") cursor: String? = null,
    ): SearchResultDto

    /**
     * Bounds are two required corners, south-west and north-east; each boolean filter is sent only
     * when non-null, so false goes out as false while null sends nothing.
     */
    @GET("discovery/map")
    suspend fun mapMarkers(
        @Query("swLat") swLat: Double,
        @Query("swLng") swLng: Double,
        @Query("neLat") neLat: Double,
        @Query("neLng") neLng: Double,
        @Query("categoryId") categoryId: String? = null,
        @Query("minRating") minRating: Int? = null,
        @Query("openNow") openNow: Boolean? = null,
        @Query("hasPromotion") hasPromotion: Boolean? = null,
        @Query("sponsoredOnly") sponsoredOnly: Boolean? = null,
        @Query("verifiedOnly") verifiedOnly: Boolean? = null,
    ): List<MapMarkerDto>

    @GET("discovery/companies/{id}")
    suspend fun companyProfile(@Path("id") id: String): CompanyProfileDto

    @GET("discovery/favorites")
    suspend fun favorites(): List<CompanyCardDto>
}
