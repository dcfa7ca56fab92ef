/*
 * Turns an index-based lazy-list item callback into a call of thumbnail with the asset at that
 * index.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bravelia.app.domain.model.MediaAsset

internal class GalleryReviewItemContent(
    private val items: List<MediaAsset>,
    private val thumbnail: @Composable (MediaAsset) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val asset = items[index]
        thumbnail(asset)
    }
}
