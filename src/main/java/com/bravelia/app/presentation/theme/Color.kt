/*
 * Defines the app's fixed dark palette and one shared corner radius as top-level values. Theme.kt
 * maps the surface, text and teal values into the Material scheme; the category colours,
 * warningAmber, textMuted, surfaceCardAlt and pillCornerRadius are left to direct use.
 */
package com.bravelia.app.presentation.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Dark palette: the image overlays fade toward 0x0A0E15, so that is the app's background.
val backgroundDeep = Color(0xFF0A0E15)
val surfaceCard = Color(0xFF151B26)
val surfaceCardAlt = Color(0xFF1B2331)
val surfaceElevated = Color(0xFF232C3B)
val tealPrimary = Color(0xFF14B8A6)
/**
 * Near-black teal used in Theme.kt as the content colour on tealPrimary, for both primary and
 * secondary.
 */
val tealOnPrimary = Color(0xFF03201C)
val textPrimary = Color(0xFFF1F5F9)
val textSecondary = Color(0xFFAAB6C5)
val textMuted = Color(0xFF6E7C8E)
val categoryGold = Color(0xFFF5B942)
val categoryBlue = Color(0xFF3B82F6)
val categoryGray = Color(0xFF6B7280)
val categoryGreen = Color(0xFF22C55E)
val categoryOrange = Color(0xFFF97316)
val warningAmber = Color(0xFFF59E0B)

val pillCornerRadius = 50.dp
