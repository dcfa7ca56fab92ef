/*
 * Draws a back button whose content is a "<" text glyph; tapping it calls onBack.
 */
package com.bravelia.app.presentation.promotions

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun PromotionsBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) { Text("<") }
}
