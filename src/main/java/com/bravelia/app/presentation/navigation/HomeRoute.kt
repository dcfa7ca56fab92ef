/*
 * Connects each home screen action to a navigation call: most push a fixed route, company taps
 * build a profile route from the id, and search assembles a query-string route from user input.
 */
package com.bravelia.app.presentation.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravelia.app.presentation.home.HomeScreen

internal class HomeRoute(private val navController: NavHostController) {
    @androidx.compose.runtime.Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
                HomeScreen(
                    onLocationChangeClick = { navController.navigate("onboarding/location") },
                    onCompanyClick = { companyId -> navController.navigate(Routes.companyProfile(companyId)) },
                    onProfileClick = {
                        navController.navigate("profile") {
                            // Pops entries above home before opening profile, and launchSingleTop
                            // skips a second profile copy already on top.
                            popUpTo("home"); launchSingleTop = true
                        }
                    },
                    onNotificationsClick = { navController.navigate("notifications") },
                    onMapClick = { navController.navigate("map") },
                    onSearchClick = { query, categoryId, categoryName ->
                        val base = "search?query=${Uri.encode(query)}"
                        // Category arguments are only appended when a category was picked
                        val withCategory = if (categoryId != null) {
                            // Values are percent-encoded so & or spaces can't split the route;
                            // query "a b", category "c1", name null yields
                            // search?query=a%20b&categoryId=c1&categoryName= with an empty name.
                            base + "&categoryId=${Uri.encode(categoryId)}&categoryName=${Uri.encode(categoryName ?: "")}"
                        } else base
                        navController.navigate(withCategory)
                    },
                    onLoginClick = { navController.navigate("login") },
                )
            }
}
