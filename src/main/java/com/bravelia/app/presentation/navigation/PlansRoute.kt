/*
 * Shows the plans screen as a navigation destination, with back popping this entry from the shared
 * controller's stack so the previous destination reappears.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.advertiser.PlansScreen

internal class PlansRoute(private val navController: NavHostController) {
    @androidx.compose.runtime.Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
                PlansScreen(
                    onBack = { navController.popBackStack() },
                )
            }
}
