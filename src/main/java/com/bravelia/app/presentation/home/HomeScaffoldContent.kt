/*
 * Draws the body of the home Scaffold from the current HomeUiState. Loading shows a spinner, Error
 * shows a message with a retry button, and Ready shows either HomeContent or the empty-city
 * screen. HomeScreen builds one instance per composition and calls it with the Scaffold padding.
 * Navigation callbacks are held as plain values, while the view model states are held as State
 * objects and read only inside invoke. Retry and favourite actions are wrapped in objects
 * remembered per view model.
 */
package com.bravelia.app.presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textSecondary

/**
 * States are held as State rather than plain values, so invoke reads their latest value each time
 * it runs.
 */
internal class HomeScaffoldContent(
    private val onChangeCity: () -> Unit,
    private val onOpenCompany: (String) -> Unit,
    private val onOpenProfile: () -> Unit,
    private val onOpenNotifications: () -> Unit,
    private val onNeedsLogin: () -> Unit,
    private val onOpenMap: () -> Unit,
    private val onSearch: (query: String, categoryId: String?, categoryName: String?) -> Unit,
    private val viewModel: HomeViewModel,
    private val uiState: State<HomeUiState>,
    private val activeCity: State<ActiveCity?>,
    private val categories: State<List<CategoryOption>>,
    private val isLoggedIn: State<Boolean>,
    private val unreadNotifications: State<Int>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Reading uiState.value here subscribes this composition to the home state.
        when (val state = uiState.value) {
            is HomeUiState.Loading -> Box(
                Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = tealPrimary) }

            is HomeUiState.Error -> Column(
                Modifier.fillMaxSize().padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Não foi possível carregar.", color = textSecondary)
                Spacer(Modifier.height(16.dp))
                // Remembered per view model, so the same retry object is reused across
                // recompositions until the view model changes.
                val onRetry = remember(viewModel) { RefreshHomeAction(viewModel) }
                Button(
                    onClick = onRetry,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = tealPrimary,
                        contentColor = tealOnPrimary,
                    ),
                ) { RetryButtonLabel() }
            }

            is HomeUiState.Ready -> {
                // A Ready state for a city with no company shows the empty-city screen instead of
                // a page of empty sections.
                if (state.sections.cityHasAnyCompany) {
                    // Remembered per view model, so every row gets the same toggle object across
                    // recompositions.
                    val onToggleFavorite = remember(viewModel) { ToggleFavoriteAction(viewModel) }
                    // The bell routes by login: with isLoggedIn false, onOpenNotifications is
                    // replaced by onNeedsLogin.
                    HomeContent(
                        padding = padding,
                        // The view model sets Ready only once the city is known.
                        city = activeCity.value ?: return,
                        sections = state.sections,
                        categories = categories.value,
                        isLoggedIn = isLoggedIn.value,
                        onChangeCity = onChangeCity,
                        onOpenCompany = onOpenCompany,
                        onOpenProfile = onOpenProfile,
                        onOpenNotifications = if (isLoggedIn.value) onOpenNotifications else onNeedsLogin,
                        unreadNotifications = unreadNotifications.value,
                        onOpenMap = onOpenMap,
                        onSearch = onSearch,
                        onNeedsLogin = onNeedsLogin,
                        onToggleFavorite = onToggleFavorite,
                    )
                } else {
                    // The Scaffold padding is passed on, so the empty screen keeps the same insets
                    // as the list.
                    EmptyCityContent(padding = padding, onChangeCity = onChangeCity)
                }
            }
        }
    }
}
