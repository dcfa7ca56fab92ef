/*
 * Shows the map screen as a destination: back pops this entry, and opening a company pushes its
 * profile route, leaving the map beneath so back returns to it.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.map.MapScreen

internal class MapRoute(private val navController: NavHostController) {
    @androidx.compose.runtime.Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
                MapScreen(
                    onBack = { navController.popBackStack() },
                    onOpenCompany = { id -> navController.navigate(Routes.companyProfile(id)) },
                )
            }
}
