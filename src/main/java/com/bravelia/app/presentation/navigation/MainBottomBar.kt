/*
 * Draws the app's bottom navigation bar: a 76 dp card-coloured row of four tabs with a gap in the
 * middle, and a round "Anunciar" button placed over that gap. Each tab highlights itself when
 * currentRoute equals its own route string. Taps are not handled here but passed out through the
 * callbacks. Home always calls onNavigate, while the other three tabs and the floating button
 * check isLoggedIn first and call onNeedsLogin when it is false. BottomBarItem draws one tab: its
 * icon, its label and a marker when selected.
 */
package com.bravelia.app.presentation.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted

@Composable
fun MainBottomBar(
    currentRoute: String?,
    isLoggedIn: Boolean,
    onNavigate: (String) -> Unit,
    onNeedsLogin: () -> Unit,
    onAnunciar: () -> Unit
) {
    // Routes other than home require a logged-in user
    fun goOrLogin(route: String) {
        if (isLoggedIn) onNavigate(route) else onNeedsLogin()
    }

    // The Box stacks its children, and the floating button's Column comes second, so it is drawn
    // above the Surface where the two overlap.
    Box(Modifier.fillMaxWidth()) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp),
            color = surfaceCard
        ) {
            // Items are aligned to the top, so a selected tab, which is 6 dp taller because of its
            // marker, grows downward and leaves every icon and label in line.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 6.dp)
                    .background(surfaceCard),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                BottomBarItem(
                    icon = Icons.Filled.Home,
                    label = "Início",
                    selected = currentRoute == "home",
                    onClick = { onNavigate("home") }
                )
                BottomBarItem(
                    icon = Icons.Filled.Storefront,
                    label = "Meus Anúncios",
                    selected = currentRoute == "my-ads",
                    onClick = { goOrLogin("my-ads") }
                )
                // The 64 dp gap sits under the 58 dp floating button, so SpaceEvenly places no tab
                // beneath it.
                Spacer(Modifier.width(64.dp))
                // The same route check drives both the filled or outlined heart and the highlight,
                // so the two always agree.
                BottomBarItem(
                    icon = if (currentRoute == "favorites") Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    label = "Favoritos",
                    selected = currentRoute == "favorites",
                    onClick = { goOrLogin("favorites") }
                )
                BottomBarItem(
                    icon = Icons.Filled.Person,
                    label = "Perfil",
                    selected = currentRoute == "profile",
                    onClick = { goOrLogin("profile") }
                )
            }
        }

        // The -22 dp offset shifts the button column upward by drawing only, without changing
        // layout, so the 58 dp button rises 22 dp above the bar's top edge.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-22).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Same login gate as goOrLogin, but written inline because this action is a callback,
            // not a route.
            FloatingActionButton(
                onClick = { if (isLoggedIn) onAnunciar() else onNeedsLogin() },
                modifier = Modifier.size(58.dp),
                shape = CircleShape,
                containerColor = tealPrimary,
                contentColor = tealOnPrimary
            ) {
                // "Anunciar" is the icon's content description, so screen readers announce the
                // button even though the visible label is a separate Text.
                Icon(Icons.Filled.Add, "Anunciar", Modifier.size(32.dp))
            }
            Text(
                "Anunciar",
                modifier = Modifier.padding(top = 2.dp),
                style = MaterialTheme.typography.labelSmall,
                color = tealPrimary
            )
        }
    }
}

@Composable
private fun BottomBarItem(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // One colour is computed once and shared by the icon, the label and the check, so a tab is
    // either fully teal or fully muted.
    val color = if (selected) tealPrimary else textMuted
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, label, Modifier.size(24.dp), tint = color)
        Text(label, style = MaterialTheme.typography.labelSmall, color = color)
        // Unselected tabs draw no marker, so they are 6 dp shorter than a selected one (3 dp
        // spacer plus 3 dp bar).
        if (selected) {
            Spacer(Modifier.height(3.dp))
            // A 16 by 3 dp bar with CircleShape gives rounded ends, the underline shown beneath
            // the selected tab.
            Box(
                Modifier
                    .size(16.dp, 3.dp)
                    .background(tealPrimary, CircleShape)
            )
        }
    }
}
