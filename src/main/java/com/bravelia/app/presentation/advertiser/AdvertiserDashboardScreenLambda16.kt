package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.LazyListScope
import com.bravelia.app.domain.model.CompanyMetrics
import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.model.VerificationState

/**
 * Captures every dashboard argument so the lazy list builder can run later inside a LazyListScope;
 * fields are forwarded to dashboardItems in a different order than declared.
 */
internal class AdvertiserDashboardScreenLambda16(
    private val verification: VerificationState?,
    private val metrics: CompanyMetrics?,
    private val campaigns: List<*>,
    private val onEditCompany: (String) -> Unit,
    private val onOpenPlans: () -> Unit,
    private val channels: List<*>,
    private val onRetry: () -> Unit,
    private val onBack: () -> Unit,
    private val items: List<Any>,
    private val onActivate: (String) -> Unit,
    private val onPause: (String) -> Unit,
    private val onResume: (String) -> Unit,
    private val onDuplicate: (String) -> Unit,
    private val onStartVerification: (VerificationChannel) -> Unit,
    private val onVerify: (VerificationChannel) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Argument order must match the dashboardItems signature exactly, with the receiver scope
     * passed last.
     */
    override fun invoke(p1: LazyListScope) = dashboardItems(
        verification, metrics, campaigns, onEditCompany, onOpenPlans,
        channels, onRetry, onBack, items,
        onActivate, onPause, onResume, onDuplicate, onStartVerification, onVerify, p1
    )
}
