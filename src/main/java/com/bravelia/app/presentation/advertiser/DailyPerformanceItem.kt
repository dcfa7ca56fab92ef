/*
 * Renders the daily performance block as a single lazy-list item. The block has a padded title,
 * then DailyPerformanceSection for the metric points given at construction, then a gap before the
 * next item. The list is held as-is and passed straight through, so this class does no filtering
 * or sorting of the points.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.domain.model.DailyMetricPoint

internal class DailyPerformanceItem(
    private val dailyMetrics: List<DailyMetricPoint>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // The title names a 14-day window, but the section draws whatever dailyMetrics holds.
        Text(
            "Desempenho diário (últimos 14 dias)",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        DailyPerformanceSection(
            dailyMetrics,
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        // The 8dp spacer separates this block from the next item in the list.
        Spacer(Modifier.height(8.dp))
    }
}
