/*
 * Maps a grid index to a content type by applying the untyped lambda to that metric item.
 */
package com.bravelia.app.presentation.advertiser

internal class MetricItemsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<MetricItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
