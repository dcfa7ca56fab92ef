/*
 * Shows a 32dp icon driven by controller.isPlaying: the pause glyph while playing and the play
 * glyph otherwise, with Portuguese descriptions naming the opposite action.
 */
package com.bravelia.app.presentation.media

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.presentation.theme.tealOnPrimary

@Composable
internal fun PlayPauseIcon(controller: AudioPlayerController) {
    // The glyph and the description both read isPlaying, so they always agree.
    Icon(
        imageVector = if (controller.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
        contentDescription = if (controller.isPlaying) "Pausar" else "Tocar",
        modifier = Modifier.size(32.dp),
        tint = tealOnPrimary,
    )
}
