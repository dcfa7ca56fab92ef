/*
 * Builds the app's root navigation. While the root view model reports Loading, only a centered
 * spinner is shown. Once it stops loading, the start destination is chosen and every screen is
 * hosted in a NavHost inside a Scaffold. The bottom bar appears only on routes listed in
 * Routes.BOTTOM_BAR_ROUTES, takes its login flag from BottomBarViewModel and sends all taps
 * through the same controller. Each destination builds its route object with that controller and
 * renders it with the back stack entry, so every screen navigates through one shared stack.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.bravelia.app.presentation.root.RootUiState
import com.bravelia.app.presentation.root.RootViewModel

/**
 * The controller defaults to one remembered here; a caller can pass its own to control or observe
 * navigation from outside.
 */
@Composable
fun AppNavHost(
    controller: NavHostController = rememberNavController()
) {
    val rootVM: RootViewModel = hiltViewModel()
    // The state is collected as Compose state, so each new emission recomposes and re-runs the
    // loading and start destination checks below.
    val rootState by rootVM.state.collectAsState()

    // Returning early means nothing below runs while loading: no bottom bar view model, no
    // NavHost. The start destination is therefore decided only from a settled state.
    if (rootState is RootUiState.Loading) { FullScreenLoading(); return }

    // Only Ready leads to home; any other state that is not Loading falls through to
    // onboarding/location.
    val startDestination = if (rootState is RootUiState.Ready) "home"
    else "onboarding/location"

    val loggedInState = hiltViewModel<BottomBarViewModel>()
    // This login flag is used only by the bottom bar, to decide between onNavigate and
    // onNeedsLogin.
    val isLogged by loggedInState.isLoggedIn.collectAsState()

    // Observa rota atual
    val navBackStack by controller.currentBackStackEntryAsState()
    // The route is the registered pattern, for example "company/{companyId}" rather than the
    // filled-in id, and it is null until the graph has an entry.
    val routeAtual = navBackStack?.destination?.route

    Scaffold(
        bottomBar = {
            if (routeAtual in Routes.BOTTOM_BAR_ROUTES) {
                // The bar is hidden on every destination whose pattern is not in the set.
                MainBottomBar(
                    currentRoute = routeAtual,
                    isLoggedIn    = isLogged,
                    onNavigate    = { rota ->
                        // Navegar pela bottom bar: volta para a home ou abre a rota sobre a home
                        if (rota == "home") {
                            // Popping to home non-inclusively removes everything above home and
                            // keeps home itself; if home is not on the stack, nothing is popped.
                            controller.popBackStack("home", inclusive = false)
                        } else {
                            controller.navigate(rota) {
                                // popUpTo home: limpa a pilha até home
                                popUpTo("home")
                                // Because of launchSingleTop, tapping the tab already on top does
                                // not push a duplicate, so with popUpTo the stack stays at home
                                // plus at most one tab.
                                launchSingleTop = true
                                // Não restaura o estado anterior da rota.
                            }
                        }
                    },
                    onNeedsLogin = { controller.navigate("login") },
                    onAnunciar = { controller.navigate("company-wizard") }
                )
            }
        }
    ) { innerPadding ->
        NavHost(
            navController    = controller,
            startDestination = startDestination,
            modifier         = Modifier.padding(bottom = innerPadding.calculateBottomPadding())
        ) {
            // Route objects are invoked in two shapes: some are called with the destination's
            // scope (this) and the entry, others are used as receivers via with(...).
            composable("onboarding/location") { entry -> OnboardingRoute(controller)(this, entry) }
            composable("home") { entry -> with(HomeRoute(controller)) { Content(entry) } }
            composable(
                "search?query={query}&categoryId={categoryId}&categoryName={categoryName}",
                arguments = listOf(
                    navArgument("query") {
                        type = NavType.StringType
                        // The query defaults to an empty string, so a plain "search" is valid;
                        // navigating to "search?query=pizza" yields query "pizza" with both
                        // category arguments null.
                        defaultValue = ""
                    },
                    navArgument("categoryId") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument("categoryName") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                )
            ) { entry -> with(SearchRouteContent(controller)) { invoke(entry) } }
            // companyId has no default, so this route must always be navigated to with an id in
            // the path.
            composable(
                "company/{companyId}",
                arguments = listOf(navArgument("companyId") { type = NavType.StringType })
            ) { entry -> with(CompanyProfileRouteContent(controller)) { invoke(entry) } }
            composable("company-wizard") { entry -> with(CompanyWizardRouteContent(controller)) { invoke(entry) } }
            // Each advertiser sub-route declares its own companyId argument, because arguments are
            // registered separately for each destination.
            composable(
                "advertiser/{companyId}",
                arguments = listOf(navArgument("companyId") { type = NavType.StringType })
            ) { entry -> AdvertiserDashboardRoute(controller)(this, entry) }
            composable(
                "advertiser/{companyId}/media",
                arguments = listOf(navArgument("companyId") { type = NavType.StringType })
            ) { entry -> MediaManagerRoute(controller)(this, entry) }
            composable(
                "advertiser/{companyId}/products",
                arguments = listOf(navArgument("companyId") { type = NavType.StringType })
            ) { entry -> ProductsRoute(controller)(this, entry) }
            composable(
                "advertiser/{companyId}/promotions",
                arguments = listOf(navArgument("companyId") { type = NavType.StringType })
            ) { entry -> PromotionsRoute(controller)(this, entry) }
            composable(
                "advertiser/{companyId}/edit",
                arguments = listOf(navArgument("companyId") { type = NavType.StringType })
            ) { entry -> EditCompanyRoute(controller)(this, entry) }
            composable(
                "advertiser/{companyId}/new-campaign",
                arguments = listOf(navArgument("companyId") { type = NavType.StringType })
            ) { entry -> with(CreateCampaignRoute(controller)) { Content(entry) } }
            composable(
                "advertiser/{companyId}/plans",
                arguments = listOf(navArgument("companyId") { type = NavType.StringType })
            ) { entry -> with(PlansRoute(controller)) { Content(entry) } }
            // Argument-free destinations.
            composable("favorites") { entry -> with(FavoritesRoute(controller)) { Content(entry) } }
            composable("my-ads") { entry -> with(MyAdsRoute(controller)) { Content(entry) } }
            composable("notifications") { entry -> with(NotificationsRoute(controller)) { Content(entry) } }
            composable("map") { entry -> with(MapRoute(controller)) { Content(entry) } }
            composable("profile") { entry -> with(ProfileRouteContent(controller)) { invoke(entry) } }
            // Login is also reached from the bottom bar's onNeedsLogin callback.
            composable("login") { entry -> with(LoginRouteContent(controller)) { invoke(entry) } }
            composable("register") { entry -> with(RegisterRouteContent(controller)) { invoke(entry) } }
            composable("legal-consent") { entry -> with(LegalConsentRouteContent(controller)) { invoke(entry) } }
            composable("forgot-password") { entry -> with(ForgotPasswordRouteContent(controller)) { invoke(entry) } }
        }
    }
}

/**
 * Fills the whole screen and centers the indicator; it is shown only while the root state is
 * Loading.
 */
@Composable
private fun FullScreenLoading() = Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
) { CircularProgressIndicator() }
