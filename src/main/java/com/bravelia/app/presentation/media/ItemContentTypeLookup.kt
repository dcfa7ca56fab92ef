/*
 * Maps a list index to a content type by applying the item function to items[index]; an
 * out-of-range index throws.
 */
package com.bravelia.app.presentation.media

internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
