/*
 * Shows the company profile screen and maps its callbacks onto the shared navigation controller.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.company.CompanyProfileScreen

/** Route content for the company profile screen. */
class CompanyProfileRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Back pops one entry; login is pushed above this profile, so leaving login by back
        // returns here.
        CompanyProfileScreen(
            onBack         = { navController.popBackStack() },
            onNeedsLogin    = { navController.navigate("login") },
        )
    }
}
