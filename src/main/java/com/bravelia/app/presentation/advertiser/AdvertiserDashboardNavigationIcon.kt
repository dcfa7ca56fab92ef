/*
 * Composable back button for the dashboard top bar that calls the supplied onBack when tapped.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class AdvertiserDashboardNavigationIcon(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
            // A null content description marks the arrow as decorative for accessibility.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
        }
    }
}
