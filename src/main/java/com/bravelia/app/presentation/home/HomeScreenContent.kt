package com.bravelia.app.presentation.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.HomeSections

/**
 * Captures the home screen arguments and the two flag words so the composable can be called later
 * with no parameters.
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
    private val onSearch: (String?, String?, String?) -> Unit,
    private val onOpenMap: () -> Unit,
    private val onCompanyClick: (String) -> Unit,
    // Flags captured alongside the content arguments and handed on unchanged.
    private val changedFlags: Int,
    private val defaultFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // The order matches homeScreenContent, where several neighbouring lambdas share a type, so
        // a swap would still compile; the flags are passed last and unchanged.
        homeScreenContent(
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
            onCompanyClick,
            changedFlags,
            defaultFlags
        )
    }
}
