/*
 * Adapts a per-category contentType function to an index-based one by reading items[index]; an
 * out-of-range index throws.
 */
package com.bravelia.app.presentation.home

import com.bravelia.app.domain.model.CategoryOption

internal class CategoryRowContentType(
    private val contentType: (CategoryOption) -> Any?,
    private val items: List<CategoryOption>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
