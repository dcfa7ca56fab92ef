/*
 * Renders one pager page according to its media kind. Photos get a zoomable image, videos get a
 * video page that is told whether it is the current page, and audio produces an empty page.
 */
package com.bravelia.app.presentation.media

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind

@Composable
internal fun PagerScope.MediaGalleryPage(
    items: List<MediaAsset>,
    pagerState: PagerState,
    page: Int,
) {
    // Indexes items directly, so page must lie within items' bounds or this throws.
    val item = items[page]
    when (item.kind) {
        MediaKind.PHOTO ->
            ZoomableAsyncImage(
                data = item.url,
                modifier = Modifier.fillMaxSize(),
            )
        // isActive is true only when this page equals currentPage, for example page 2 when
        // currentPage is 2; neighbouring pages the pager keeps composed get false.
        MediaKind.VIDEO ->
            GalleryVideoPage(
                asset = item,
                isActive = pagerState.currentPage == page,
                modifier = Modifier.fillMaxSize(),
            )
        MediaKind.AUDIO -> Unit
    }
}
