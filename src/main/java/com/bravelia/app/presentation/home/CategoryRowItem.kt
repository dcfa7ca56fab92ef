/*
 * Draws one category tile for items[index], taking its icon and colour from the category's slug
 * and its label from its name.
 */
package com.bravelia.app.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravelia.app.domain.model.CategoryOption

internal class CategoryRowItem(
    private val items: List<CategoryOption>,
    private val onCategoryClick: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        val visual = categoryVisualFor(category.slug)
        // Remembered per callback and category, so recomposition reuses the same click lambda; a
        // tap reports the category's id and name.
        val onClick = remember(onCategoryClick, category) {
            { onCategoryClick(category.id, category.name) }
        }
        CategoryTile(visual.icon, visual.color, category.name, onClick)
    }
}
