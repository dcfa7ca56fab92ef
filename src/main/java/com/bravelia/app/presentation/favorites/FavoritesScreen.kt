/*
 * Shows the companies held by FavoritesViewModel as a list of tappable cards. Depending on the
 * view model's state it draws a spinner, an error text, an empty hint or the rows. The screen asks
 * the view model to load on every resume and draws whatever uiState holds: Loading, Error, or
 * Ready with its items. A tapped row passes the company id to onCompanyClick, and the back arrow
 * calls onBack.
 */
package com.bravelia.app.presentation.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil.compose.AsyncImage
import com.bravelia.app.domain.model.CompanyCard
import com.bravelia.app.presentation.components.CompanyImagePlaceholder
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary
import com.bravelia.app.presentation.theme.warningAmber

/**
 * Stateless apart from the view model: navigation is left to the two callbacks.
 */
@Composable
fun FavoritesScreen(
    onCompanyClick: (String) -> Unit,
    onBack: () -> Unit,
    model: FavoritesViewModel = hiltViewModel(),
) {
    // Each new uiState value recomposes the when below.
    val uiState by model.uiState.collectAsState()

    // Reloaded on every resume, so a company unfavourited on its profile leaves the list.
    LifecycleResumeEffect(model) {
        // Runs on the first resume as well as on every later return to this screen.
        model.load()
        // Nothing needs undoing on pause or dispose, so the cleanup block is empty.
        onPauseOrDispose { }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Favoritos", color = textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The content description gives the back arrow a label for accessibility
                        // services.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", tint = textPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep),
            )
        },
        containerColor = backgroundDeep,
    ) { padding ->
        when (val state = uiState) {
            is FavoritesUiState.Loading -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = tealPrimary) }

            is FavoritesUiState.Error -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) { Text("Não foi possível carregar seus favoritos.", color = textSecondary) }

            is FavoritesUiState.Ready -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // An empty Ready list still uses the LazyColumn, holding a single hint item
                // instead of rows.
                if (state.items.isEmpty()) {
                    item { EmptyFavorites() }
                } else {
                    // Keyed by company id, so a row keeps its identity when a reload removes or
                    // reorders companies. Lazy list keys must be unique, so two cards with the
                    // same id would fail here.
                    items(state.items, key = { it.id }) { card ->
                        FavoriteRow(card = card, onClick = { onCompanyClick(card.id) })
                    }
                }
            }
        }
    }
}

/**
 * Hint drawn in place of rows when the list is empty; the icon and both texts are centred.
 */
@Composable
private fun EmptyFavorites() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp, horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Filled.FavoriteBorder, contentDescription = null, tint = textMuted, modifier = Modifier.size(48.dp))
        Spacer(Modifier.height(12.dp))
        Text("Você ainda não tem favoritos", color = textPrimary, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.height(4.dp))
        Text(
            "Toque no coração de um negócio para guardá-lo aqui.",
            color = textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * One favourite as a card with image, name, category and rating. The whole card is the click
 * target.
 */
@Composable
private fun FavoriteRow(card: CompanyCard, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The cover is used first and the logo as fallback; with neither, the placeholder is
            // drawn instead.
            val image = card.coverUrl ?: card.logoUrl
            // Shared, so the image and the placeholder get the same 56 dp size and rounded clip.
            val imageModifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp))
            if (image != null) {
                AsyncImage(model = image, contentDescription = null, modifier = imageModifier, contentScale = ContentScale.Crop)
            } else {
                CompanyImagePlaceholder(imageModifier)
            }
            // Weight 1 gives the text column all the width left after the image.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(card.name, color = textPrimary, style = MaterialTheme.typography.titleSmall, maxLines = 1)
                // A missing category shows a dash, so the line is never empty.
                Text(card.categoryName ?: "—", color = textSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("★ ", color = warningAmber, style = MaterialTheme.typography.bodySmall)
                    // One decimal plus the review count; for example 4.37 with 12 reviews shows
                    // "4.4 (12)". Formatting uses the default locale, so the decimal mark may be a
                    // comma.
                    Text("%.1f (%d)".format(card.averageRating, card.reviewCount), color = textSecondary, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
