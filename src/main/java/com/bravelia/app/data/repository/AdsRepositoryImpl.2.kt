package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.dto.CampaignDto
import com.bravelia.app.data.remote.dto.CompanyMetricsDto
import com.bravelia.app.data.remote.dto.DailyMetricPointDto
import com.bravelia.app.data.remote.dto.PlanDto
import com.bravelia.app.data.remote.dto.SubscriptionDto
import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.Campaign
import com.bravelia.app.domain.model.CampaignObjective
import com.bravelia.app.domain.model.CampaignStatus
import com.bravelia.app.domain.model.CompanyMetrics
import com.bravelia.app.domain.model.CompanySubscription
import com.bravelia.app.domain.model.DailyMetricPoint
import com.bravelia.app.domain.model.Plan

private fun PlanDto.toDomain() = Plan(id, name, priceCents, durationDays, benefits)

/**
 * The nested plan goes through the same mapping, so the subscription never carries a PlanDto.
 */
private fun SubscriptionDto.toDomain() = CompanySubscription(
    id = id, plan = plan.toDomain(), status = status,
    startsAt = startsAt, endsAt = endsAt, autoRenew = autoRenew
)

private fun CompanyMetricsDto.toDomain() = CompanyMetrics(
    views = views, whatsappClicks = whatsappClicks, phoneClicks = phoneClicks,
    routeRequests = routeRequests, favorites = favorites, shares = shares,
    adViews = adViews, adClicks = adClicks, mapViews = mapViews,
    metricsLevel = metricsLevel
)

private fun DailyMetricPointDto.toDomain() = DailyMetricPoint(
    date = date, views = views, whatsappClicks = whatsappClicks,
    phoneClicks = phoneClicks, routeRequests = routeRequests
)

/**
 * Enum fields are matched by upper-casing the wire string, so "banner" maps to BANNER. An unknown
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
