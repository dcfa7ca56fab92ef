/*
 * Builds one lazy-list item, a full-width rounded card whose surface calls onOpenPromotions when
 * tapped.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Clickable card leading to the promotions screen; its body is PromotionsCardContent.
 */
internal class PromotionsCardItem(
    private val onOpenPromotions: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // Padding comes before clickable, so the 16dp and 4dp margins lie outside the touch area
        // and only the card responds to taps.
        val modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable(onClick = onOpenPromotions)
        // The body is supplied through the content slot, so the card's inner layout lives in
        // PromotionsCardContent.
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            content = { PromotionsCardContent() },
        )
    }
}
