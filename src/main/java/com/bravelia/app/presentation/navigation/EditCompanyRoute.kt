/*
 * Connects the company edit screen to navigation: back pops one entry, and a finished delete
 * returns to the home destination.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.companyedit.EditCompanyScreen

internal class EditCompanyRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // ── Edit Company ───────────────────────────────────────────────────
        val onBack: () -> Unit = { navController.popBackStack() }
        // Pops the entries above "home" but keeps home on top, so the deleted company's screens
        // leave the stack.
        val onHome: () -> Unit = { navController.popBackStack("home", inclusive = false) }
        EditCompanyScreen(onBack = onBack, onDeleted = onHome)
    }
}
