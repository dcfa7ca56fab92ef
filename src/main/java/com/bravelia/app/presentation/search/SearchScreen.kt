/*
 * Draws a company search screen with a query field in the top bar, a scrollable row of filter
 * chips, and a result area that shows a spinner, an error with retry, an empty message or a paged
 * list. SearchScreen collects the view model's uiState once. It hands the State object, not a
 * snapshot, to the helper composables, which read state.value themselves. Every user action goes
 * back as a call on SearchViewModel, which owns the query, filters, sort, paging and loading
 * flags. Tapping a result only passes the card id to onOpenCompany, so navigation stays with the
 * caller.
 */
package com.bravelia.app.presentation.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.bravelia.app.domain.model.CompanyCard

/**
 * Each pair is the sort key sent to onSortChange and the chip label shown. A chip is selected only
 * when state.sort equals its key, so a sort value that matches none of these four keys leaves
 * every sort chip unselected.
 */
private val SORT_OPTIONS = listOf("relevance" to "Relevância", "distance" to "Distância", "rating" to "Avaliação", "recent" to "Recentes")

@Composable
fun SearchScreen(
    onBack: () -> Unit,
    onOpenCompany: (String) -> Unit,
    model: SearchViewModel = hiltViewModel(),
) {
    // Passing this State down lets each helper recompose on its own reads of the latest value,
    // rather than on a value captured here.
    val state = model.uiState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { SearchTopBarTitle(model, state) },
                navigationIcon = {
                    SearchBackIcon(onBack)
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier =
            Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The category chip exists only while categoryName is non-null and is always drawn
                // as selected. Tapping it calls onClearCategory, so the chip disappears once the
                // state clears the name.
                state.value.categoryName?.let { categoryLabel ->
                    FilterChip(
                        selected = true,
                        onClick = { model.onClearCategory() },
                        label = { Text(categoryLabel) },
                        trailingIcon = { Icon(Icons.Filled.Close, contentDescription = null) },
                    )
                }
                // This chip's selection comes straight from openNowOnly, and tapping it asks the
                // view model to flip that flag.
                FilterChip(
                    selected = state.value.openNowOnly,
                    onClick = { model.onToggleOpenNow() },
                    label = { Text("Aberto agora") },
                )
                SORT_OPTIONS.forEach { (key, label) ->
                    FilterChip(
                        selected = state.value.sort == key,
                        onClick = { model.onSortChange(key) },
                        label = { Text(label) },
                    )
                }
            }
            when {
                // Branch order matters: loading and error take over the screen only while there
                // are no items. With loading true and 10 items, control reaches the list branch,
                // where the footer shows the spinner instead.
                state.value.loading && state.value.items.isEmpty() -> {
                    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator()
                    }
                }
                // The non-null check here is what backs the !! on the error text below.
                state.value.error != null && state.value.items.isEmpty() -> {
                    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(state.value.error!!)
                        Spacer(Modifier.height(12.dp))
                        // Retry reruns the whole search rather than loadMore, since no page is on
                        // screen in this branch.
                        TextButton(onClick = { model.search() }) { Text("Tentar novamente") }
                    }
                }
                // This branch is reached only when nothing is loading and no error is set, yet the
                // list is empty.
                state.value.items.isEmpty() -> {
                    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Nenhum resultado encontrado.")
                    }
                }
                else -> {
                    LazyColumn {
                        // Keying by id keeps row identity across appended pages. LazyColumn
                        // rejects duplicate keys, so the ids in items must be unique.
                        items(state.value.items, key = { it.id }) { card ->
                            SearchResultRow(card = card, onClick = onOpenCompany)
                        }
                        // The load-more footer appears only while the state holds a cursor for a
                        // further page; a null cursor ends paging.
                        if (state.value.nextCursor != null) {
                            item { SearchLoadMore(model, state) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun SearchTopBarTitle(model: SearchViewModel, state: State<SearchUiState>) {
    // Typing only updates the query; the view model runs the search once the typing pauses.
    TextField(
        value = state.value.query,
        onValueChange = model::onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Buscar empresas") },
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
        ),
    )
}

@Composable
private fun SearchBackIcon(onBack: () -> Unit) {
    // The auto-mirrored arrow flips in right-to-left layouts.
    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") }
}

@Composable
private fun SearchLoadMore(model: SearchViewModel, state: State<SearchUiState>) {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        // While a page is loading the button gives way to a spinner, so a page is asked for once.
        if (state.value.loading) {
            CircularProgressIndicator()
        } else {
            TextButton(onClick = { model.loadMore() }) { Text("Carregar mais") }
        }
    }
}

@Composable
private fun SearchResultRow(
    card: CompanyCard,
    onClick: (String) -> Unit,
) {
    ListItem(
        headlineContent = { Text(card.name) },
        overlineContent =
        if (card.sponsored) {
            {
                Text("Patrocinado")
            }
        } else {
            null
        },
        supportingContent = {
            val openLabel =
                when (card.openNow) {
                    true -> "🟢 Aberto agora"
                    false -> "🔴 Fechado"
                    null -> null
                }
            val distanceLabel =
                card.distanceMeters?.let {
                    // Under 1000 m the distance is truncated to whole metres, so 850.7 gives "850
                    // m". Otherwise it is shown in km with one decimal, so 1234.0 gives "1.2 km".
                    // format uses the device's default locale, so the decimal separator may be a
                    // comma.
                    if (it < 1000.0) "${it.toInt()} m" else "${"%.1f".format(it / 1000)} km"
                }
            buildString {
                // Rating and review count always show; distance and open status are appended with
                // a separator only when present.
                append("⭐ ${card.averageRating} (${card.reviewCount})")
                if (distanceLabel != null) append("  •  📍 $distanceLabel")
                if (openLabel != null) append("  •  $openLabel")
            }.let { Text(it) }
        },
        leadingContent = {
            val imageUrl = card.coverUrl ?: card.logoUrl
            Box(
                modifier = Modifier.size(48.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant),
                contentAlignment = Alignment.Center,
            ) {
                // With neither URL, the circle shows a search icon on the surface-variant
                // background.
                if (imageUrl != null) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Icon(Icons.Filled.Search, contentDescription = null)
                }
            }
        },
        modifier = Modifier.clickable { onClick(card.id) },
    )
}
