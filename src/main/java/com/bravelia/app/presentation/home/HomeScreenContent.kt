package com.bravelia.app.presentation.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.HomeSections

/**
 * Captures the home content arguments so the composable can be called later with no parameters.
 */
private class HomeScreenContent(
    private val paddingValues: PaddingValues,
    private val activeCity: ActiveCity,
    private val sections: HomeSections,
    private val categories: List<CategoryOption>,
    private val isLoggedIn: Boolean,
    private val onOpenProfile: () -> Unit,
    private val onOpenCompany: (String) -> Unit,
    private val onNeedsLogin: () -> Unit,
    private val onOpenNotifications: () -> Unit,
    private val unreadNotifications: Int,
    private val onChangeCity: () -> Unit,
    private val onSearch: (String, String?, String?) -> Unit,
    private val onOpenMap: () -> Unit,
    private val onToggleFavorite: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The order matches HomeContent, where several neighbouring lambdas share a type, so a
        // swap would still compile.
        HomeContent(
            paddingValues,
            activeCity,
            sections,
            categories,
            isLoggedIn,
            onOpenProfile,
            onOpenCompany,
            onNeedsLogin,
            onOpenNotifications,
            unreadNotifications,
            onChangeCity,
            onSearch,
            onOpenMap,
            onToggleFavorite,
        )
    }
}
