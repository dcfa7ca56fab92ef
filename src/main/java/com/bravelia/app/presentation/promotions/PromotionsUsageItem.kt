/*
 * Shows the usage banner from a ready state's usage, which may be null, plus onOpenPlans.
 */
package com.bravelia.app.presentation.promotions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.PromotionsUsageItem(
    state: PromotionsUiState.Ready,
    onOpenPlans: () -> Unit,
) {
    UsageBanner(state.usage, onOpenPlans)
}
