/*
 * Wraps content in MaterialTheme with one dark colour scheme built from the Color.kt palette and
 * default Material 3 typography, so the app looks the same whatever the system mode.
 */
package com.bravelia.app.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Both surface and background use backgroundDeep; cards use surfaceCard and raised containers use
 * surfaceElevated.
 */
private val BraveLiaColors = darkColorScheme(
    primary = tealPrimary,
    onPrimary = tealOnPrimary,
    secondary = tealPrimary,
    onSecondary = tealOnPrimary,
    background = backgroundDeep,
    onBackground = textPrimary,
    surface = backgroundDeep,
    onSurface = textPrimary,
    surfaceVariant = surfaceCard,
    onSurfaceVariant = textSecondary,
    surfaceContainer = surfaceCard,
    surfaceContainerHigh = surfaceElevated,
)

@Composable
fun BraveLiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = BraveLiaColors, typography = Typography(), content = content)
}
