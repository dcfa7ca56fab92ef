/*
 * Shows the notifications screen as a navigation destination; its only callback, back, pops this
 * entry and returns to the destination beneath it.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.notifications.NotificationsScreen

internal class NotificationsRoute(private val navController: NavHostController) {
    @androidx.compose.runtime.Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
                NotificationsScreen(
                    onBack = { navController.popBackStack() },
                )
            }
}
