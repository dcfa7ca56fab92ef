/*
 * Builds the dashboard's lazy list content by handing its stored state and callbacks to
 * dashboardItems once Compose supplies a LazyListScope. The instance holds nothing mutable, and
 * each invoke reuses the same captured values, so fresh data needs a new instance.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.LazyListScope
import com.bravelia.app.domain.model.Campaign
import com.bravelia.app.domain.model.CompanyMetrics
import com.bravelia.app.domain.model.DailyMetricPoint
import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.model.VerificationState

/**
 * Captures every dashboard argument so the lazy list builder can run later inside a LazyListScope;
 * fields are forwarded to dashboardItems in the order declared.
 */
internal class AdvertiserDashboardListContent(
    private val verification: VerificationState?,
    private val metrics: CompanyMetrics,
    private val campaigns: List<Campaign>,
    private val onEditCampaign: (Campaign) -> Unit,
    private val onOpenPlans: () -> Unit,
    private val dailyMetrics: List<DailyMetricPoint>,
    private val onOpenProducts: () -> Unit,
    private val onOpenPromotions: () -> Unit,
    private val metricItems: List<MetricItem>,
    private val onActivate: (String) -> Unit,
    private val onPause: (String) -> Unit,
    private val onResume: (String) -> Unit,
    private val onDuplicate: (String) -> Unit,
    private val onDelete: (String) -> Unit,
    private val onVerify: (VerificationChannel) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Arguments are positional, so this order must follow dashboardItems' parameters. Same-typed
     * callbacks such as onPause and onResume would still compile if swapped, silently wiring the
     * wrong action. The scope goes last.
     */
    override fun invoke(scope: LazyListScope) = dashboardItems(
        verification, metrics, campaigns, onEditCampaign, onOpenPlans,
        dailyMetrics, onOpenProducts, onOpenPromotions, metricItems,
        onActivate, onPause, onResume, onDuplicate, onDelete, onVerify, scope
    )
}
