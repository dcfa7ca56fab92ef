/*
 * Compose effect cleanup that releases the dialog's ExoPlayer when the effect is disposed.
 */
package com.bravelia.app.presentation.media

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPlayerDialogDisposable(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
