/*
 * Composable that draws the filled plus icon, labelled "Anunciar" for screen readers.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun AnnounceIcon() {
    Icon(Icons.Filled.Add, contentDescription = "Anunciar")
}
