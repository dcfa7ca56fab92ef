/*
 * Shows legal consent and, when done, leaves the login flow.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.legal.LegalConsentScreen

/** Route content for the legal consent screen. */
class LegalConsentRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // inclusive = true removes login too, plus everything above it such as register, so the
        // user returns to whatever preceded login.
        LegalConsentScreen(
            onDone               = { navController.popBackStack("login", inclusive = true) },
        )
    }
}
