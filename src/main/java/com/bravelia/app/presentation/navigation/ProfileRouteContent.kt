/*
 * Shows the user profile screen with a back action that returns to home.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.profile.ProfileScreen

/** Route content for the profile screen. */
class ProfileRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Pops every entry above home while keeping home, so back skips any screens opened in
        // between.
        ProfileScreen(onBack = { navController.popBackStack("home", inclusive = false) })
    }
}
