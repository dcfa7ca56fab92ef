/*
 * Shows the media manager screen with a single exit, back, which pops the current entry.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.media.MediaManagerScreen

internal class MediaManagerRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The Boolean that popBackStack returns is dropped because the lambda is typed to return
        // Unit.
        val onBack: () -> Unit = { navController.popBackStack() }
        MediaManagerScreen(onBack = onBack)
    }
}
