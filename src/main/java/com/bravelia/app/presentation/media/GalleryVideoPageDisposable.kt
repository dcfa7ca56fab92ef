/*
 * Compose effect cleanup that releases the gallery page's ExoPlayer when the effect is disposed.
 */
package com.bravelia.app.presentation.media

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class GalleryVideoPageDisposable(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
