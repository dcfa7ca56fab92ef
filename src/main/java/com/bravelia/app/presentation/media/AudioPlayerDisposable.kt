/*
 * Compose effect cleanup that detaches the listener from the controller's player and then releases
 * that player.
 */
package com.bravelia.app.presentation.media

import androidx.compose.runtime.DisposableEffectResult

internal class AudioPlayerDisposable(
    private val controller: AudioPlayerController,
    private val listener: AudioPlayerListener,
) : DisposableEffectResult {
    override fun dispose() {
        controller.player.removeListener(listener)
        controller.player.release()
    }
}
