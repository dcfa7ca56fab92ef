/*
 * Shows the products screen with only a back callback, which pops this entry and returns to the
 * destination that opened it, such as the advertiser dashboard.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.products.ProductsScreen

/**
 * Keeps the controller so the back callback pops the stack that hosts this entry.
 */
internal class ProductsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // ── Products ───────────────────────────────────────────────────────
        val onBack: () -> Unit = { navController.popBackStack() }
        ProductsScreen(onBack = onBack)
    }
}
