/*
 * Compose effect cleanup that only detaches the listener; unlike the other disposables here, it
 * does not release the player.
 */
package com.bravelia.app.presentation.media

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPlaybackDisposable(
    private val player: ExoPlayer,
    private val listener: VideoPlaybackListener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
