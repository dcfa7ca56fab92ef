/*
 * Draws the grid cell at a given index by looking up that MetricItem and showing its label, value
 * and icon in a MetricCard.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class MetricItemsContent(
    private val items: List<MetricItem>,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        val item = items[index]
        MetricCard(item.label, item.value, item.icon)
    }
}
