/*
 * Adapts a per-item span lambda to the grid's index-based span callback. It looks up the metric
 * item at each index and passes the span scope through.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class MetricItemsSpanAt(
    private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
    private val items: List<MetricItem>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
