/*
 * Maps Media3 playback-state changes and errors onto a VideoPlaybackState.
 */
package com.bravelia.app.presentation.media

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class VideoPlaybackListener(
    private val state: VideoPlaybackState,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        state.isBuffering = playbackState == Player.STATE_BUFFERING
        if (playbackState == Player.STATE_READY) {
            // Reaching READY clears an earlier error, so a later successful load hides a stale
            // error state.
            state.hasError = false
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        state.hasError = true
        state.isBuffering = false
    }
}
