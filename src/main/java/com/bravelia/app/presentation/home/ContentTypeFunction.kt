/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package com.bravelia.app.presentation.home

class ContentTypeFunction(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
