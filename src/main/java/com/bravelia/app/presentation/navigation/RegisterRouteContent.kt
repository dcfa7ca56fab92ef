/*
 * Shows the registration screen and forwards the user to legal consent.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.auth.RegisterScreen

/** Route content for the registration screen. */
class RegisterRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Consent is pushed above register; its completion pops back through login inclusive,
        // which also removes register when register sits above login.
        RegisterScreen(
            onNavigateToLegalConsent = { navController.navigate("legal-consent") },
        )
    }
}
