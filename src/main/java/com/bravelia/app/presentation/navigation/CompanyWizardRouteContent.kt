/*
 * Shows the company wizard and, once a company is published, replaces the wizard flow with that
 * company's advertiser dashboard.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.wizard.CompanyWizardScreen

/** Route content for the company wizard screen; on completion opens the advertiser dashboard. */
class CompanyWizardRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        CompanyWizardScreen(
            onExit           = { navController.popBackStack() },
            onPublished      = { companyId, _ ->
                navController.navigate(Routes.advertiserDashboard(companyId)) {
                    // Pops entries above home, keeping home, before pushing the dashboard, so back
                    // from it lands on home rather than the wizard.
                    popUpTo("home")
                }
            },
        )
    }
}
