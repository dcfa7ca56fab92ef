package com.bravelia.app.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.runtime.Composable

import com.bravelia.app.presentation.theme.tealPrimary

internal class CategoryRowAllItem(
    private val onAllClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CategoryTile(Icons.Filled.Apps, tealPrimary, "Todos", onAllClick)
    }
}
