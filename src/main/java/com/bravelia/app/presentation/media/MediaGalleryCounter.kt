/*
 * Shows the pager position as a one-based "current/total" label, so page index 0 of 5 items reads
 * "1/5".
 */
package com.bravelia.app.presentation.media

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.presentation.theme.textPrimary

@Composable
internal fun MediaGalleryCounter(
    pagerState: PagerState,
    items: List<MediaAsset>,
) {
    // The total comes from items.size rather than the pager's page count, so the pager and items
    // must describe the same list.
    Text(
        text = "${pagerState.currentPage + 1}/${items.size}",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        color = textPrimary,
        style = MaterialTheme.typography.labelMedium,
    )
}
