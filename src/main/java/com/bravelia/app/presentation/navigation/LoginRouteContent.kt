package com.bravelia.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.auth.LoginScreen

/** Route content for the login screen. */
class LoginRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Each callback pushes its destination on top of login, so pressing back from any of them
        // returns here. Route strings must match the routes registered in the graph. After a login,
        // legal consent (passed straight through once accepted) pops login and returns the user to
        // where login was opened.
        LoginScreen(
            onNavigateToRegister      = { navController.navigate("register") },
            onNavigateToHome          = { navController.navigate("legal-consent") },
            onNavigateToForgotPassword = { navController.navigate("forgot-password") },
        )
    }
}
