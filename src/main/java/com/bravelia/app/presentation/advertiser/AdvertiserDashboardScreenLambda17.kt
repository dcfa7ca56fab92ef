package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.bravelia.app.domain.model.CompanyMetrics
import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.model.VerificationState

// Restarts the dashboard content composition with the captured arguments.
internal class AdvertiserDashboardScreenLambda17(
    private val padding: PaddingValues,
    private val metrics: CompanyMetrics?,
    private val campaigns: List<*>,
    private val channels: List<*>,
    private val verification: VerificationState?,
    private val onEditCompany: (String) -> Unit,
    private val onOpenMedia: (String) -> Unit,
    private val onActivate: (String) -> Unit,
    private val onPause: (String) -> Unit,
    private val onResume: (String) -> Unit,
    private val onDuplicate: (String) -> Unit,
    private val onStartVerification: (VerificationChannel) -> Unit,
    private val onBack: () -> Unit,
    private val onRetry: () -> Unit,
    private val onOpenPlans: () -> Unit,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Called by the recomposer to redo this content; p2 is the recompose flag value supplied by
     * Compose.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // changed and default are the captured bitmasks from the first call, passed back unchanged
        // so skipping decisions stay consistent.
        dashboardContentRestart(
            padding, metrics, campaigns, channels, verification, onEditCompany,
            onOpenMedia, onActivate, onPause, onResume, onDuplicate, onStartVerification,
            onBack, onRetry, onOpenPlans, changed, default, p1, p2
        )
    }

}
