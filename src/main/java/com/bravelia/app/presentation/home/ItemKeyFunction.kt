/*
 * Maps a list index to a key by applying key to the item at that index.
 */
package com.bravelia.app.presentation.home

class ItemKeyFunction(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = key(items[index])
}
