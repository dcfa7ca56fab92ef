/*
 * Declares the Retrofit endpoints for a company's ad campaigns, the ads inside them, subscription
 * plans and analytics. Every method is a suspend call, and every path except plans embeds the
 * company id. Most campaign actions return the resulting CampaignDto, so callers can replace their
 * local copy without listing again.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.AdDto
import com.bravelia.app.data.remote.dto.CampaignDto
import com.bravelia.app.data.remote.dto.CompanyMetricsDto
import com.bravelia.app.data.remote.dto.CreateAdRequest
import com.bravelia.app.data.remote.dto.DailyMetricPointDto
import com.bravelia.app.data.remote.dto.PlanDto
import com.bravelia.app.data.remote.dto.SubscriptionDto
import com.bravelia.app.data.remote.dto.UpdateAdRequest
import com.bravelia.app.data.remote.dto.UpdateCampaignRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface AdsApi {
    @GET("companies/{companyId}/campaigns")
    suspend fun listCampaigns(@Path("companyId") companyId: String): List<CampaignDto>

    @POST("companies/{companyId}/campaigns")
    suspend fun createCampaign(
        @Path("companyId") companyId: String,
        @Body request: CreateCampaignRequest,
    ): CampaignDto

    @PATCH("companies/{companyId}/campaigns/{campaignId}")
    suspend fun updateCampaign(
        @Path("companyId") companyId: String,
        @Path("campaignId") campaignId: String,
        @Body request: UpdateCampaignRequest,
    ): CampaignDto

    /**
     * Returns nothing, so a failed delete shows only as the exception Retrofit throws from the
     * suspend call on a non-2xx response.
     */
    @DELETE("companies/{companyId}/campaigns/{campaignId}")
    suspend fun deleteCampaign(
        @Path("companyId") companyId: String,
        @Path("campaignId") campaignId: String,
    )

    /**
     * Pause, resume and duplicate are POSTs with no body; each returns a CampaignDto that callers
     * can read instead of listing again.
     */
    @POST("companies/{companyId}/campaigns/{campaignId}/pause")
    suspend fun pauseCampaign(
        @Path("companyId") companyId: String,
        @Path("campaignId") campaignId: String,
    ): CampaignDto

    @POST("companies/{companyId}/campaigns/{campaignId}/resume")
    suspend fun resumeCampaign(
        @Path("companyId") companyId: String,
        @Path("campaignId") campaignId: String,
    ): CampaignDto

    @POST("companies/{companyId}/campaigns/{campaignId}/duplicate")
    suspend fun duplicateCampaign(
        @Path("companyId") companyId: String,
        @Path("campaignId") campaignId: String,
    ): CampaignDto

    /**
     * Callers may leave out the body. Kotlin then fills in CreateAdRequest() with its constructor
     * defaults, and Retrofit serializes that object, so a body is always sent.
     */
    @POST("companies/{companyId}/campaigns/{campaignId}/ads")
    suspend fun createAd(
        @Path("companyId") companyId: String,
        @Path("campaignId") campaignId: String,
        @Body request: CreateAdRequest = CreateAdRequest(),
    ): AdDto

    /**
     * An ad is addressed under its campaign, so all three ids are required even though only the ad
     * changes.
     */
    @PATCH("companies/{companyId}/campaigns/{campaignId}/ads/{adId}")
    suspend fun updateAd(
        @Path("companyId") companyId: String,
        @Path("campaignId") campaignId: String,
        @Path("adId") adId: String,
        @Body request: UpdateAdRequest,
    ): AdDto

    @GET("plans")
    suspend fun listPlans(): List<PlanDto>

    @GET("companies/{companyId}/subscription")
    suspend fun getActiveSubscription(@Path("companyId") companyId: String): SubscriptionDto

    /**
     * These are two separate requests, one for a single CompanyMetricsDto and one for a list of
     * daily points, and nothing here ties their time ranges together.
     */
    @GET("companies/{companyId}/analytics")
    suspend fun companyAnalytics(@Path("companyId") companyId: String): CompanyMetricsDto

    @GET("companies/{companyId}/analytics/daily")
    suspend fun companyDailyAnalytics(@Path("companyId") companyId: String): List<DailyMetricPointDto>
}
