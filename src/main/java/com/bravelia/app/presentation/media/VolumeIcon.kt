/*
 * Shows a 28dp icon driven by controller.isMuted: the muted glyph when muted and the speaker glyph
 * otherwise, with Portuguese descriptions naming the opposite action, such as "Ativar som" while
 * muted.
 */
package com.bravelia.app.presentation.media

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.presentation.theme.textSecondary

@Composable
internal fun VolumeIcon(controller: AudioPlayerController) {
    // The auto-mirrored icon variants flip horizontally in right-to-left layouts.
    Icon(
        imageVector = if (controller.isMuted) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp,
        contentDescription = if (controller.isMuted) "Ativar som" else "Silenciar",
        modifier = Modifier.size(28.dp),
        tint = textSecondary,
    )
}
