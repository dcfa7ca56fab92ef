/*
 * Adapts a per-item key lambda to an index lookup over a fixed list.
 */
package com.bravelia.app.presentation.advertiser

internal class DailyItemsKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
