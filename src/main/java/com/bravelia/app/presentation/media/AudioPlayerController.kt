/*
 * Wraps an ExoPlayer in Compose snapshot state that UI reads, while play/pause, mute and seek
 * calls go straight to the player.
 */
package com.bravelia.app.presentation.media

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Observable state holder for an audio player.
 * Compose UI reads playback state from this object.
 */
class AudioPlayerController(val player: ExoPlayer) {
    /**
     * togglePlayPause decides from this flag, not from the player, so it must match the player for
     * the toggle to pick the right action.
     */
    var isPlaying    by mutableStateOf(false)
    var isBuffering  by mutableStateOf(true)
    var hasError     by mutableStateOf(false)
    var positionMs   by mutableLongStateOf(0L)
    var durationMs   by mutableLongStateOf(0L)
    var isMuted      by mutableStateOf(false)

    fun togglePlayPause() {
        if (isPlaying) player.pause()
        else {
            // An ended player won't replay on play() alone, so rewind to the start first.
            if (player.playbackState == Player.STATE_ENDED) player.seekTo(0L)
            player.play()
        }
    }

    fun toggleMute() {
        isMuted = !isMuted
        // Unmuting always restores full volume (1f), not any earlier level.
        player.volume = if (isMuted) 0f else 1f
    }

    fun seekTo(ms: Long) = player.seekTo(ms)
}
