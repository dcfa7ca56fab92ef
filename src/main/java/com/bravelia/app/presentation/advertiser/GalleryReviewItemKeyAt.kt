/*
 * Maps an index to the non-null key of the asset at that position in items.
 */
package com.bravelia.app.presentation.advertiser

import com.bravelia.app.domain.model.MediaAsset

internal class GalleryReviewItemKeyAt(
    private val key: (MediaAsset) -> Any,
    private val items: List<MediaAsset>,
) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])
}
