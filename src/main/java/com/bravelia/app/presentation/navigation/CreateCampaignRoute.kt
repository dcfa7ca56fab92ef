/*
 * Shows the campaign creation screen as a navigation destination, wiring its callbacks to the
 * shared NavHostController.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.advertiser.CreateCampaignScreen

internal class CreateCampaignRoute(private val navController: NavHostController) {
    @androidx.compose.runtime.Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
                // Back and close do the same thing: each pops this entry, returning to whichever
                // destination sits beneath it.
                CreateCampaignScreen(
                    onBack  = { navController.popBackStack() },
                    onClose = { navController.popBackStack() },
                )
            }
}
