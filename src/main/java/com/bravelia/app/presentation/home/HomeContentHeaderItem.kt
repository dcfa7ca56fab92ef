/*
 * Builds the top block of the home list: the header with profile and notification actions, the
 * city bar, the search field, the category row and the map banner, separated by fixed spacers. The
 * search text lives in the shared query state, which the field writes and both submit paths read
 * at the moment of the tap. Every search goes through onSearch as (text, category id, category
 * name).
 */
package com.bravelia.app.presentation.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.app.domain.model.CategoryOption

internal class HomeContentHeaderItem(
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
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Profile opens only for signed-in users; others are sent to login.
        val onProfileClick = remember(isLoggedIn, onOpenProfile, onNeedsLogin) {
            {
                if (isLoggedIn) {
                    onOpenProfile()
                } else {
                    onNeedsLogin()
                }
            }
        }
        HomeHeader(isLoggedIn, onProfileClick, onOpenNotifications, unreadNotifications)
        LocationBar(activeCity, onChangeCity)
        Spacer(Modifier.height(14.dp))
        // Typing only updates query; no search runs until submit or the search button.
        val onQueryChange = remember {
            { newQuery: String -> query.value = newQuery }
        }
        // Keyboard submit and the search button run the same search: the current text with no
        // category filter.
        val onSubmit = remember(onSearch) {
            { onSearch(query.value, null, null) }
        }
        val onSearchClick = remember(onSearch) {
            { onSearch(query.value, null, null) }
        }
        HomeSearchBar(query.value, onQueryChange, onSubmit, onSearchClick)
        Spacer(Modifier.height(18.dp))
        // Picking a category drops the typed text: the search runs with empty text plus that
        // category's id and name.
        val onCategoryClick = remember(onSearch) {
            { id: String, name: String -> onSearch("", id, name) }
        }
        val onAllClick = remember(onSearch) {
            { onSearch("", null, null) }
        }
        CategoryRow(categories, onCategoryClick, onAllClick)
        Spacer(Modifier.height(16.dp))
        ExploreMapBanner(onOpenMap)
        Spacer(Modifier.height(20.dp))
    }
}
