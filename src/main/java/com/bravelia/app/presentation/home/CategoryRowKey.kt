/*
 * Turns a per-category key function into an index-based one, so each row slot's key comes from
 * items[index].
 */
package com.bravelia.app.presentation.home

import com.bravelia.app.domain.model.CategoryOption

internal class CategoryRowKey(
    private val key: (CategoryOption) -> Any,
    private val items: List<CategoryOption>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
