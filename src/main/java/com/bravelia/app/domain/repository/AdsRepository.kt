/*
 * Declares the suspend contract for plans, subscriptions, the campaign lifecycle, ad creatives and
 * company metrics. Every call except listPlans is scoped by a companyId, and every call returns a
 * Result, so callers read failures from that value. Campaign changes return the affected Campaign,
 * while deletion and creative updates return Unit.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.Campaign
import com.bravelia.app.domain.model.CampaignObjective
import com.bravelia.app.domain.model.CompanyMetrics
import com.bravelia.app.domain.model.CompanySubscription
import com.bravelia.app.domain.model.DailyMetricPoint
import com.bravelia.app.domain.model.Plan

interface AdsRepository {
    suspend fun listPlans(): Result<List<Plan>>
    /**
     * The success value may be null, which is how this contract lets a company have no active
     * subscription.
     */
    suspend fun getActiveSubscription(companyId: String): Result<CompanySubscription?>
    suspend fun listCampaigns(companyId: String): Result<List<Campaign>>
    suspend fun pauseCampaign(companyId: String, campaignId: String): Result<Campaign>
    suspend fun resumeCampaign(companyId: String, campaignId: String): Result<Campaign>
    /**
     * Like pause and resume, this returns the resulting Campaign, so callers can update their list
     * without reloading it.
     */
    suspend fun duplicateCampaign(companyId: String, campaignId: String): Result<Campaign>
    suspend fun updateCampaignPlacements(companyId: String, campaignId: String, placements: List<AdPlacement>): Result<Campaign>
    suspend fun deleteCampaign(companyId: String, campaignId: String): Result<Unit>
    /**
     * Only companyId through durationDays are required; categoryId, neighborhoodId and radiusKm
     * default to null and may be omitted. The budget is an Int of cents, not a Double amount.
     */
    suspend fun createCampaign(
        companyId: String,
        cityId: String,
        objective: CampaignObjective,
        placements: List<AdPlacement>,
        budgetCents: Int,
        durationDays: Int,
        categoryId: String? = null,
        neighborhoodId: String? = null,
        radiusKm: Int? = null,
    ): Result<Campaign>

    /**
     * Returns a String. updateAdCreative then needs an adId under the same company and campaign.
     */
    suspend fun createAd(companyId: String, campaignId: String): Result<String>
    /**
     * The title is required; description and offer text may be left null.
     */
    suspend fun updateAdCreative(
        companyId: String,
        campaignId: String,
        adId: String,
        title: String,
        description: String?,
        offerText: String?,
    ): Result<Unit>

    suspend fun getCompanyMetrics(companyId: String): Result<CompanyMetrics>
    /**
     * Returns a list of daily points, separate from the single summary returned by
     * getCompanyMetrics.
     */
    suspend fun getCompanyDailyMetrics(companyId: String): Result<List<DailyMetricPoint>>
}
