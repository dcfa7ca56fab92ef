/*
 * Shows the password reset screen with two different ways back.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.auth.ForgotPasswordScreen

/** Route content for the password reset screen. */
class ForgotPasswordRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // onBack clears everything above login, keeping login; onNavigateUp pops only the top
        // entry, which differs once other screens sit between login and here.
        ForgotPasswordScreen(
            onBack        = { navController.popBackStack("login", inclusive = false) },
            onNavigateUp  = { navController.popBackStack() },
        )
    }
}
