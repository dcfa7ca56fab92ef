/*
 * Draws a horizontal strip of gallery thumbnails inside one lazy list item, with spacing after it;
 * a tap passes the whole list and the tapped asset to onOpenMedia.
 */
package com.bravelia.app.presentation.company

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.domain.model.MediaAsset

internal class MediaRowItem(private val visualMedia: List<MediaAsset>, private val onOpenMedia: (List<MediaAsset>, MediaAsset) -> Unit) {
    @Composable
            operator fun LazyItemScope.invoke() {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Keys are the asset ids, so ids must be unique within visualMedia, because a LazyRow
            // rejects duplicate keys.
            items(
                count = visualMedia.size,
                key = { index ->
                    visualMedia[index].id
                },
                contentType = { null }
            ) { index ->
                val asset = visualMedia[index]
                GalleryThumbnail(asset = asset, onClick = {
                    onOpenMedia(visualMedia, asset)
                })
            }
        }
        // The spacer sits outside the row, so it still appears when visualMedia is empty.
        Spacer(Modifier.height(20.dp))
    }
}
