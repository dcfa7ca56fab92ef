/*
 * Shows the search screen, whose callbacks pop back or open a company profile by id.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.search.SearchScreen

/** Route content for the search screen. */
class SearchRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The profile route is built from the id and pushed above search, so back from that
        // profile returns to search.
        SearchScreen(
            onBack          = { navController.popBackStack() },
            onOpenCompany   = { id -> navController.navigate(Routes.companyProfile(id)) },
        )
    }
}
