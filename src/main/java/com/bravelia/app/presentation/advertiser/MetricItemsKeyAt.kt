/*
 * Maps a grid index to a key by applying the key lambda to that metric item.
 */
package com.bravelia.app.presentation.advertiser

internal class MetricItemsKeyAt(
    private val key: (Any) -> Any,
    private val items: List<MetricItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
