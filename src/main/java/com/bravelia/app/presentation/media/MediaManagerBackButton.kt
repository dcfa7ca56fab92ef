/*
 * Icon button that calls onBack when clicked and shows an auto-mirrored back arrow, which flips in
 * right-to-left layouts; the content description is fixed text read by accessibility services.
 */
package com.bravelia.app.presentation.media

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun MediaManagerBackButton(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Voltar",
            )
        },
    )
}
