/*
 * Draws the star icon for a media row's "set as featured" action: invoking an instance from a
 * composable renders an 18 dp icon tinted with the secondary text color, with a description chosen
 * by the wrapped asset's kind.
 */
package com.bravelia.app.presentation.media

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.presentation.theme.textSecondary

/**
 * Ícone da ação "definir como destaque" de uma linha de [MediaRow];
 * a descrição acompanha o tipo da mídia.
 */
private class MediaRowStarIcon(private val asset: MediaAsset) {
    /**
     * As an operator, callers draw it with MediaRowStarIcon(asset)().
     */
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Filled.StarBorder,
            contentDescription = when (asset.kind) {
                // With no else branch, any new media kind needs its own description here.
                MediaKind.PHOTO -> "Definir como foto de destaque"
                MediaKind.VIDEO -> "Definir como vídeo de destaque"
                MediaKind.AUDIO -> "Definir como principal"
            },
            modifier = Modifier.size(18.dp),
            tint = textSecondary,
        )
    }
}
