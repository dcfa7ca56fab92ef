/*
 * Builds the advertiser dashboard destination by giving the dashboard screen one callback for each
 * exit. Back pops the current entry. Each other callback takes a company id from the screen and
 * navigates to the route string that Routes builds from it, pushing that destination above the
 * dashboard.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.advertiser.AdvertiserDashboardScreen

/**
 * Keeps the controller so every callback created in invoke acts on the same back stack.
 */
internal class AdvertiserDashboardRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // ── Advertiser Dashboard ────────────────────────────────────────────────────
        val onBack: () -> Unit = { navController.popBackStack() }
        // The company id comes from the screen when the user clicks, not from this entry's
        // arguments, so one route instance serves whichever company is shown.
        val onCreateCampaign: (String) -> Unit = {
            companyId -> navController.navigate(Routes.createCampaign(companyId))
        }
        val onPlans: (String) -> Unit = {
            companyId -> navController.navigate(Routes.plans(companyId))
        }
        val onMediaManager: (String) -> Unit = {
            companyId -> navController.navigate(Routes.mediaManager(companyId))
        }
        val onEditCompany: (String) -> Unit = {
            companyId -> navController.navigate(Routes.editCompany(companyId))
        }
        val onProducts: (String) -> Unit = {
            companyId -> navController.navigate(Routes.products(companyId))
        }
        val onPromotions: (String) -> Unit = {
            companyId -> navController.navigate(Routes.promotions(companyId))
        }
        AdvertiserDashboardScreen(
                onBack = onBack,
                onCreateCampaign = onCreateCampaign,
                onPlans = onPlans,
                onMediaManager = onMediaManager,
                onEditCompany = onEditCompany,
                onProducts = onProducts,
                onPromotions = onPromotions
        )
    }
}
