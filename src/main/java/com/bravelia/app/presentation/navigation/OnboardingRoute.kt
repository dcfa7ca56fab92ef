/*
 * Shows onboarding and, once the screen reports that it is finished, replaces the onboarding flow
 * with the home destination.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.onboarding.OnboardingScreen

internal class OnboardingRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // ── Onboarding ────────────────────────────────────────────────────
        val onComplete = {
                navController.navigate("home") {
                    // Inclusive popUpTo removes "onboarding/location" and everything above it
                    // before home is pushed, so back from home cannot reach onboarding.
                    popUpTo("onboarding/location") { inclusive = true }
                }
        }
        OnboardingScreen(onFinished = onComplete)
    }
}
