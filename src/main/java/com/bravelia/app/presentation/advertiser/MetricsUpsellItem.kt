/*
 * Lazy-list item that shows MetricsUpsellCard with a fixed plan-upgrade reason text; tapping it
 * calls onOpenPlans.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MetricsUpsellItem(private val onOpenPlans: () -> Unit) {
    @Composable
    fun LazyItemScope.Content() {
        MetricsUpsellCard(
            reason = "Métricas de visualizações e contatos — disponível a partir do plano Impulsionado.",
            onClick = onOpenPlans,
        )
    }
}
