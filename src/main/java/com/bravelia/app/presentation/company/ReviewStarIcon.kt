/*
 * Renders one star of a rating row, reading the shared rating state so the icon recomposes
 * whenever that state changes.
 */
package com.bravelia.app.presentation.company

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.warningAmber

// Filled amber star up to the chosen rating, muted outline above it.
@Composable
internal fun ReviewStarIcon(
    star: Int,
    rating: MutableIntState
) {
    // Inclusive test: with rating 3, stars 1 to 3 fill and star 4 stays outlined, while rating 0
    // leaves every star outlined.
    Icon(imageVector = if (star <= rating.intValue) {
        Icons.Filled.Star
    } else {
        Icons.Filled.StarBorder
    }, contentDescription = if (star == 1) "1 estrela" else "$star estrelas", tint = if (star <= rating.intValue) {
        // Tint repeats the icon's test, keeping shape and colour in step.
        warningAmber
    } else {
        textMuted
    })
}
