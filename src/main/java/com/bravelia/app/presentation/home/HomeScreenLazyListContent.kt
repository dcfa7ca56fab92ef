/*
 * Bundles all home screen data and callbacks into an object that can be passed as LazyListScope
 * content in place of an inline lambda. When the list runs it, invoke forwards every field, plus
 * the receiving scope, to homeContentItems. query is held by reference, so every run of this
 * builder shares the same search text.
 */
package com.bravelia.app.presentation.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.HomeSections

internal class HomeScreenLazyListContent(
    private val sections: HomeSections,
    private val onOpenCompany: (String) -> Unit,
    private val isLoggedIn: Boolean,
    private val onOpenProfile: () -> Unit,
    private val onNeedsLogin: () -> Unit,
    private val onOpenNotifications: () -> Unit,
    private val unreadNotifications: Int,
    private val activeCity: ActiveCity,
    private val onChangeCity: () -> Unit,
    private val onSearch: (String, String?, String?) -> Unit,
    private val categories: List<CategoryOption>,
    private val onOpenMap: () -> Unit,
    private val query: MutableState<String>,
    private val onToggleFavorite: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The arguments are positional and several neighbouring ones share a function type, so
        // their order must match homeContentItems' parameters; a swap would still compile.
        homeContentItems(
            sections,
            onOpenCompany,
            isLoggedIn,
            onOpenProfile,
            onNeedsLogin,
            onOpenNotifications,
            unreadNotifications,
            activeCity,
            onChangeCity,
            onSearch,
            categories,
            onOpenMap,
            query,
            onToggleFavorite,
            scope
        )
    }
}
