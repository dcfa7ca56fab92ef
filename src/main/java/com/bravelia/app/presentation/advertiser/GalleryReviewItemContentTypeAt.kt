/*
 * Maps an index to contentType of the asset at that position in items.
 */
package com.bravelia.app.presentation.advertiser

import com.bravelia.app.domain.model.MediaAsset

internal class GalleryReviewItemContentTypeAt(
    private val contentType: (MediaAsset) -> Any?,
    private val items: List<MediaAsset>,
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
