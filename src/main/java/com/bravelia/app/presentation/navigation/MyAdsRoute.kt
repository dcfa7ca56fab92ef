/*
 * Shows the ads screen, routing a company tap to that company's advertiser dashboard and the
 * wizard action to the fixed company-wizard route.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.myads.MyAdsScreen

internal class MyAdsRoute(private val navController: NavHostController) {
    @androidx.compose.runtime.Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
                MyAdsScreen(
                    onCompanyClick = { companyId -> navController.navigate(Routes.advertiserDashboard(companyId)) },
                    onCompanyWizard = { navController.navigate("company-wizard") },
                )
            }
}
