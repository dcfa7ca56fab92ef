/*
 * Draws the company card at a given index of a lazy list and passes that card's id to the open or
 * favorite callback.
 */
package com.bravelia.app.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.bravelia.app.domain.model.CompanyCard
import com.bravelia.app.presentation.components.CompanyGridCard

class CompanyItemContent(
    val items: List<CompanyCard>,
    val onOpenCompany: (String) -> Unit,
    val onToggleFavorite: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws IndexOutOfBoundsException.
        val card = items[index]
        CompanyGridCard(
            card = card,
            onClick = { onOpenCompany(card.id) },
            onFavoriteClick = { onToggleFavorite(card.id) },
        )
    }
}
