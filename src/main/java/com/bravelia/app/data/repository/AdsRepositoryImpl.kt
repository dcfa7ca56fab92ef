package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.AdsApi
import com.bravelia.app.data.remote.CreateCampaignRequest
import com.bravelia.app.data.remote.dto.AdCreativeDto
import com.bravelia.app.data.remote.dto.CampaignAudienceDto
import com.bravelia.app.data.remote.dto.CampaignDto
import com.bravelia.app.data.remote.dto.CompanyMetricsDto
import com.bravelia.app.data.remote.dto.DailyMetricPointDto
import com.bravelia.app.data.remote.dto.PlanDto
import com.bravelia.app.data.remote.dto.SubscriptionDto
import com.bravelia.app.data.remote.dto.UpdateAdRequest
import com.bravelia.app.data.remote.dto.UpdateCampaignRequest
import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.Campaign
import com.bravelia.app.domain.model.CampaignObjective
import com.bravelia.app.domain.model.CampaignStatus
import com.bravelia.app.domain.model.CompanyMetrics
import com.bravelia.app.domain.model.CompanySubscription
import com.bravelia.app.domain.model.DailyMetricPoint
import com.bravelia.app.domain.model.Plan
import com.bravelia.app.domain.repository.AdsRepository
import javax.inject.Inject

class AdsRepositoryImpl @Inject constructor(
    private val api: AdsApi,
) : AdsRepository {
    /**
     * Mapping runs inside the same runCatching as the request, so one plan that fails to map turns
     * the whole list into a failure.
     */
    override suspend fun listPlans(): Result<List<Plan>> = runCatching {
        api.listPlans().map { it.toDomain() }
    }

    /**
     * A null response becomes a successful Result holding null, which callers can tell apart from
     * a failed request.
     */
    override suspend fun getActiveSubscription(companyId: String): Result<CompanySubscription?> =
        runCatching { api.getActiveSubscription(companyId)?.toDomain() }

    override suspend fun getCompanyMetrics(companyId: String): Result<CompanyMetrics> =
        runCatching { api.companyAnalytics(companyId).toDomain() }

    override suspend fun getCompanyDailyMetrics(companyId: String): Result<List<DailyMetricPoint>> =
        runCatching { api.companyDailyAnalytics(companyId).map { it.toDomain() } }

    override suspend fun listCampaigns(companyId: String): Result<List<Campaign>> =
        runCatching { api.listCampaigns(companyId).map { it.toDomain() } }

    override suspend fun createCampaign(
        companyId: String,
        cityId: String,
        objective: CampaignObjective,
        placements: List<AdPlacement>,
        budgetCents: Int,
        durationDays: Int,
        categoryId: String?,
        neighborhoodId: String?,
        radiusKm: Int?,
    ): Result<Campaign> = runCatching {
        // Enum constants are sent as their lowercased names, so a constant named HOME goes out as
        // "home". The optional audience fields are passed through exactly as given, nulls
        // included.
        val request = CreateCampaignRequest(
            objective = objective.name.lowercase(),
            audience = CampaignAudienceDto(
                cityId = cityId,
                neighborhoodId = neighborhoodId,
                categoryId = categoryId,
                radiusKm = radiusKm,
            ),
            placements = placements.map { it.name.lowercase() },
            budgetCents = budgetCents,
            durationDays = durationDays,
        )
        // The server's response is mapped back rather than the request, so the caller gets the
        // server-assigned id, dates and status.
        api.createCampaign(companyId, request).toDomain()
    }

    override suspend fun createAd(companyId: String, campaignId: String): Result<String> = runCatching {
        // Only the new ad's id is returned. Its creative text is set in a separate call through
        // updateAdCreative using that id.
        api.createAd(companyId, campaignId).id
    }

    override suspend fun updateAdCreative(
        companyId: String,
        campaignId: String,
        adId: String,
        title: String,
        description: String?,
        offerText: String?,
    ): Result<Unit> = runCatching {
        // The API's response is discarded. The trailing Unit makes the lambda's value match
        // Result<Unit>.
        api.updateAd(companyId, campaignId, adId, UpdateAdRequest(AdCreativeDto(title, description, offerText)))
        Unit
    }

    override suspend fun pauseCampaign(companyId: String, campaignId: String): Result<Campaign> =
        runCatching { api.pauseCampaign(companyId, campaignId).toDomain() }

    override suspend fun resumeCampaign(companyId: String, campaignId: String): Result<Campaign> =
        runCatching { api.resumeCampaign(companyId, campaignId).toDomain() }

    override suspend fun duplicateCampaign(companyId: String, campaignId: String): Result<Campaign> =
        runCatching { api.duplicateCampaign(companyId, campaignId).toDomain() }

    override suspend fun updateCampaignPlacements(
        companyId: String,
        campaignId: String,
        placements: List<AdPlacement>,
    ): Result<Campaign> = runCatching {
        // Only placements are given to UpdateCampaignRequest, and its other fields keep their
        // defaults. Placements are lowercased the same way as in createCampaign, so both paths
        // send identical strings.
        api.updateCampaign(
            companyId,
            campaignId,
            UpdateCampaignRequest(placements = placements.map { it.name.lowercase() }),
        ).toDomain()
    }

    override suspend fun deleteCampaign(companyId: String, campaignId: String): Result<Unit> = runCatching {
        // As in updateAdCreative, any response is dropped and success carries only Unit.
        api.deleteCampaign(companyId, campaignId)
        Unit
    }
}

/**
 * Arguments are positional, so they must stay in the same order as Plan's constructor parameters.
 * A reorder between fields of matching types would compile and silently swap values.
 */
private fun PlanDto.toDomain() = Plan(id, name, priceCents, durationDays, benefits)

/**
 * The nested plan is mapped with the PlanDto mapper above, so a plan mapping failure also fails
 * the subscription.
 */
private fun SubscriptionDto.toDomain() = CompanySubscription(
    id = id, plan = plan.toDomain(), status = status,
    startsAt = startsAt, endsAt = endsAt, autoRenew = autoRenew
)

/**
 * Named arguments keep each counter tied to its field, even if either class reorders its
 * properties.
 */
private fun CompanyMetricsDto.toDomain() = CompanyMetrics(
    views = views, whatsappClicks = whatsappClicks, phoneClicks = phoneClicks,
    routeRequests = routeRequests, favorites = favorites, shares = shares,
    adViews = adViews, adClicks = adClicks, mapViews = mapViews,
    metricsLevel = metricsLevel
)

/**
 * Only views and the three contact counters are carried into each daily point, alongside its date.
 */
private fun DailyMetricPointDto.toDomain() = DailyMetricPoint(
    date = date, views = views, whatsappClicks = whatsappClicks,
    phoneClicks = phoneClicks, routeRequests = routeRequests
)

/**
 * Enum fields are matched by upper-casing the wire string, so "home" maps to HOME. An unknown
 * value makes valueOf throw IllegalArgumentException, and the whole campaign fails to map instead
 * of being skipped.
 */
private fun CampaignDto.toDomain() = Campaign(
    id = id,
    objective = CampaignObjective.valueOf(objective.uppercase()),
    placements = placements.map { AdPlacement.valueOf(it.uppercase()) },
    budgetCents = budgetCents, startsAt = startsAt, endsAt = endsAt,
    status = CampaignStatus.valueOf(status.uppercase()),
    views = metrics?.views ?: 0, clicks = metrics?.clicks ?: 0,
    pausedByModeration = pausedByModeration
)
