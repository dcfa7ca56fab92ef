/*
 * Shows the favorites screen, sending company taps to that company's profile and back to the home
 * entry.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.favorites.FavoritesScreen

internal class FavoritesRoute(private val navController: NavHostController) {
    @androidx.compose.runtime.Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
                FavoritesScreen(
                    onCompanyClick = { id -> navController.navigate(Routes.companyProfile(id)) },
                    onBack = { navController.popBackStack("home", inclusive = false) },
                )
            }
}
