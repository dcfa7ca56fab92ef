/*
 * Renders the promotion at index as a row whose delete callback requests that promotion's
 * deletion.
 */
package com.bravelia.app.presentation.promotions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravelia.app.domain.model.Promotion

@Composable
internal fun LazyItemScope.PromotionsListItem(
    items: List<Promotion>,
    viewModel: PromotionsViewModel,
    index: Int,
) {
    val item = items[index]
    // Rebuilt only when viewModel or item changes, so recompositions reuse the same callback.
    val onDelete = remember(viewModel, item) {
        RequestDeleteAction(viewModel, item)
    }
    PromotionRow(
        promotion = item,
        onDelete = onDelete,
    )
}
