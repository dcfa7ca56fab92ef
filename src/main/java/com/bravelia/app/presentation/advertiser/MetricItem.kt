/*
 * Holds a text label, an integer value and a vector icon together.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.ui.graphics.vector.ImageVector

internal data class MetricItem(val label: String, val value: Int, val icon: ImageVector)
