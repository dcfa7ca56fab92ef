package com.bravelia.app.presentation.media

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Back arrow that mirrors in right-to-left layouts; the label is read by screen readers.
 */
@Composable
internal fun MediaManagerBackButton(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = {
            val icon = Icons.AutoMirrored.Filled.ArrowBack
            val contentDescription = "Voltar"
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
            )
        },
    )
}
