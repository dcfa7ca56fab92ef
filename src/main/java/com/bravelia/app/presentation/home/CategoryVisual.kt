package com.bravelia.app.presentation.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Visual de uma categoria: ícone + cor. */
data class CategoryVisual(val icon: ImageVector, val color: Color)
