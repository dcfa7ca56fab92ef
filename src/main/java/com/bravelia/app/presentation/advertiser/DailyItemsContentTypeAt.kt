/*
 * Adapts a per-item content-type lambda to an index lookup over a fixed list.
 */
package com.bravelia.app.presentation.advertiser

internal class DailyItemsContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
