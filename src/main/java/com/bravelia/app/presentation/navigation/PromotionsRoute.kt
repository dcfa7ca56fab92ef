/*
 * Shows the promotions screen with two exits, back and plans; the plans exit reuses the company id
 * read from this entry's arguments.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.promotions.PromotionsScreen

internal class PromotionsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // ── Promotions ─────────────────────────────────────────────────────
        val companyId = backStackEntry.arguments?.getString("companyId") ?: ""
        val onBack: () -> Unit = { navController.popBackStack() }
        // Pushes the plans route above promotions, so back from plans returns here.
        val onPlans = {
                navController.navigate(Routes.plans(companyId))
        }
        PromotionsScreen(onBack = onBack, onPlans = onPlans)
    }
}
