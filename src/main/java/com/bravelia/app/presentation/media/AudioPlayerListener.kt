/*
 * Copies Media3 player callbacks into the AudioPlayerController's fields: the playing flag, the
 * buffering flag, the duration once the player is ready, and an error flag.
 */
package com.bravelia.app.presentation.media

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlin.ranges.coerceAtLeast

internal class AudioPlayerListener(
    private val controller: AudioPlayerController,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        controller.isPlaying = isPlaying
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        controller.isBuffering = playbackState == Player.STATE_BUFFERING
        if (playbackState == Player.STATE_READY) {
            // Before the duration is known, the player reports C.TIME_UNSET, which is negative, so
            // clamping stores 0 instead.
            controller.durationMs = controller.player.duration.coerceAtLeast(0L)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        controller.hasError = true
        // An error also ends buffering, and nothing in this listener ever resets hasError.
        controller.isBuffering = false
    }
}
