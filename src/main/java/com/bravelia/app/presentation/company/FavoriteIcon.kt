package com.bravelia.app.presentation.company

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.presentation.theme.tealPrimary

/**
 * Draws the favourite toggle icon from the profile's current favorited flag.
 */
internal class FavoriteIcon(private val profile: CompanyProfile) {
    @Composable
    operator fun invoke() {
        // A null favorited counts as not favourited, giving the outlined icon. The label names the
        // action a tap takes.
        val active = profile.favorited == true
        Icon(
            imageVector = if (active) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = if (active) "Remover dos favoritos" else "Favoritar",
            tint = if (active) tealPrimary else MaterialTheme.colorScheme.onSurface,
        )
    }
}
