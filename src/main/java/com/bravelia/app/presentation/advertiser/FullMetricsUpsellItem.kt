/*
 * Shows one upsell card as a lazy-list item, passing its Premium-plan message and the onOpenPlans
 * callback to MetricsUpsellCard.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FullMetricsUpsellItem(
    private val onOpenPlans: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        MetricsUpsellCard(
            "Métricas completas (favoritos, compartilhamentos, anúncios) — disponível a partir do plano Premium.",
            onOpenPlans,
        )
    }
}
