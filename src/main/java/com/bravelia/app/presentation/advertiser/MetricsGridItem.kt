/*
 * Embeds a two-column LazyVerticalGrid of metric cards inside an outer lazy-list item. The grid
 * gets an explicit height computed from the item count, because a vertically scrolling grid cannot
 * be measured with unbounded height inside a vertical lazy list. Cells are drawn by
 * MetricItemsContent.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class MetricsGridItem(
    private val metricItems: List<MetricItem>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // Fixed(2) must match the divisor 2 in the height formula. For example, 5 items give (5 +
        // 1) / 2 = 3 rows, which is 270dp, and an empty list gives 0dp.
        val cells = GridCells.Fixed(2)
        // Two columns, 90dp per row.
        val modifier = Modifier.fillMaxWidth()
            .height(((metricItems.size + 1) / 2 * 90).dp)
            .padding(horizontal = 8.dp)
        LazyVerticalGrid(
            columns = cells,
            modifier = modifier,
        ) {
            val content = MetricItemsContent(metricItems)
            // The positional arguments are count, key, span and content type. A null key falls
            // back to position-based keys, and a null span gives each cell one column.
            items(
                metricItems.size,
                null,
                null,
                MetricItemsContentTypeAt(MetricItemsNullContentType, metricItems),
            ) { index ->
                content(this, index)
            }
        }
    }
}
