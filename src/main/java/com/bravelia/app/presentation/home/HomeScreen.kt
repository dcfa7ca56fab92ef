/*
 * Builds the home screen. HomeScreen collects the view model's flows as State, refreshes on each
 * resume and hands everything to HomeScaffoldContent, which chooses the Scaffold body. For a ready
 * city, HomeContent builds a LazyColumn with a header, a hero item, a promotions row and five
 * titled company rows, and any row with no companies adds nothing. The remaining composables are
 * the pieces of that list: header bar, location bar, search field, category row and tile, map
 * banner and hero carousel.
 */
package com.bravelia.app.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil.compose.AsyncImage
import com.bravelia.app.R
import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.CompanyCard
import com.bravelia.app.domain.model.HomeSections
import com.bravelia.app.presentation.components.CompanyImagePlaceholder
import com.bravelia.app.presentation.components.PromotionCard
import com.bravelia.app.presentation.components.SponsoredBadge
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.pillCornerRadius
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary

/**
 * Entry composable of the home route. Every action leaves through a callback, and the view model
 * comes from Hilt unless one is passed in.
 */
@Composable
fun HomeScreen(
    onLocationChangeClick: () -> Unit,
    onCompanyClick: (String) -> Unit,
    onProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onMapClick: () -> Unit,
    onSearchClick: (String, String?, String?) -> Unit,
    onLoginClick: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // Kept as State objects rather than delegated values, so they are handed to
    // HomeScaffoldContent and read there, not here.
    val uiState = viewModel.uiState.collectAsState()
    val activeCity = viewModel.activeCity.collectAsState()
    val categories = viewModel.categories.collectAsState()
    val isLoggedIn = viewModel.isLoggedIn.collectAsState()
    val unreadNotifications = viewModel.unreadNotifications.collectAsState()

    // Every return to home reloads it, so a new city, a favourite set elsewhere, a login or the
    // notifications read meanwhile show up.
    LifecycleResumeEffect(viewModel) {
        // Also runs on the first resume, so the initial load goes through this same call.
        viewModel.refresh()
        // The effect block must end in a pause-or-dispose result; the one here is built from the
        // effect scope.
        PauseOrDisposeResult(this)
    }

    // Built on every composition, so the current callbacks are used; the states are read inside.
    val content = HomeScaffoldContent(
        onChangeCity = onLocationChangeClick,
        onOpenCompany = onCompanyClick,
        onOpenProfile = onProfileClick,
        onOpenNotifications = onNotificationsClick,
        onNeedsLogin = onLoginClick,
        onOpenMap = onMapClick,
        onSearch = onSearchClick,
        viewModel = viewModel,
        uiState = uiState,
        activeCity = activeCity,
        categories = categories,
        isLoggedIn = isLoggedIn,
        unreadNotifications = unreadNotifications,
    )
    // Only the container colour is set; the Scaffold's inner padding goes straight to the content
    // object.
    Scaffold(containerColor = backgroundDeep) { padding -> content(padding) }
}

/**
 * The list shown for a Ready city that has companies; its callbacks go unchanged into the list
 * content.
 */
@Composable
internal fun HomeContent(
    padding: PaddingValues,
    city: ActiveCity,
    sections: HomeSections,
    categories: List<CategoryOption>,
    isLoggedIn: Boolean,
    onOpenProfile: () -> Unit,
    onOpenCompany: (String) -> Unit,
    onNeedsLogin: () -> Unit,
    onOpenNotifications: () -> Unit,
    unreadNotifications: Int,
    onChangeCity: () -> Unit,
    onSearch: (String, String?, String?) -> Unit,
    onOpenMap: () -> Unit,
    onToggleFavorite: (String) -> Unit,
) {
    // The typed search text outlives recompositions of the list.
    val query = remember { mutableStateOf("") }
    // The items come from a content object instead of an inline lambda, and that object receives
    // the query state created above.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        content = HomeScreenLazyListContent(
            sections,
            onOpenCompany,
            isLoggedIn,
            onOpenProfile,
            onNeedsLogin,
            onOpenNotifications,
            unreadNotifications,
            city,
            onChangeCity,
            onSearch,
            categories,
            onOpenMap,
            query,
            onToggleFavorite,
        ),
    )
}

/** Header, hero, promotions and the five company rows of the home list. */
internal fun homeContentItems(
    sections: HomeSections,
    onOpenCompany: (String) -> Unit,
    isLoggedIn: Boolean,
    onOpenProfile: () -> Unit,
    onNeedsLogin: () -> Unit,
    onOpenNotifications: () -> Unit,
    unreadNotifications: Int,
    activeCity: ActiveCity,
    onChangeCity: () -> Unit,
    onSearch: (String, String?, String?) -> Unit,
    categories: List<CategoryOption>,
    onOpenMap: () -> Unit,
    query: MutableState<String>,
    onToggleFavorite: (String) -> Unit,
    scope: LazyListScope,
) {
    // The header is built as an object from its inputs, then invoked inside scope.item with that
    // item's scope.
    val header = HomeContentHeaderItem(
        isLoggedIn, onOpenProfile, onNeedsLogin, onOpenNotifications, unreadNotifications,
        activeCity, onChangeCity, onSearch, categories, onOpenMap, query,
    )
    // Item order is the display order: header, hero, promotions, then the five company rows.
    scope.item { header(this) }
    // The hero item receives the whole sections value together with the open-company callback.
    val hero = HomeContentHeroItem(sections, onOpenCompany)
    scope.item { hero(this) }
    // Adds no item at all when sections.promocoes is empty.
    scope.promotionSection(sections.promocoes, onOpenCompany)
    // Each row asks for login before a favourite when nobody is logged in.
    scope.companySection(
        "Em alta",
        CompanyItemContent(sections.emAlta, onOpenCompany, EmAltaFavoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin)),
    )
    scope.companySection(
        "Recomendados",
        CompanyItemContent(sections.recomendados, onOpenCompany, RecomendadosFavoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin)),
    )
    scope.companySection(
        "Perto de você",
        CompanyItemContent(sections.pertoDeVoce, onOpenCompany, PertoDeVoceFavoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin)),
    )
    scope.companySection(
        "Mais bem avaliadas",
        CompanyItemContent(sections.maisBemAvaliadas, onOpenCompany, MaisBemAvaliadasFavoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin)),
    )
    // Each company row has its own favourite-or-login type, but all of them take the same three
    // arguments.
    scope.companySection(
        "Novos negócios",
        CompanyItemContent(sections.novosNegocios, onOpenCompany, NovosNegociosFavoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin)),
    )
}

/** A titled horizontal row of company cards; an empty row is left out. */
private fun LazyListScope.companySection(title: String, content: CompanyItemContent) {
    // Returning before item() means an empty row adds no title, no spacing and no list item.
    if (content.items.isEmpty()) return
    item {
        SectionTitle(title)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Items are addressed by index and drawn by the content object; no keys are given, so
            // a card is identified by its position.
            items(content.items.size) { index -> content(this, index) }
        }
        // The spacing sits inside the item, so a row that is left out leaves no gap.
        Spacer(Modifier.height(24.dp))
    }
}

/** The promotions row: one PromotionCard per company with an active promotion. */
private fun LazyListScope.promotionSection(promotions: List<CompanyCard>, onOpenCompany: (String) -> Unit) {
    // Same rule as companySection: with no promotions, nothing is added.
    if (promotions.isEmpty()) return
    item {
        Column {
            SectionTitle("Promoções")
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                items(promotions) { card ->
                    // Click handler of a promotion card: opens the company of that card. It is
                    // remembered until the callback or the card changes, and only the card id is
                    // passed on, so the callback never receives the rest of the card.
                    val onClick = remember(onOpenCompany, card) { { onOpenCompany(card.id) } }
                    PromotionCard(card, onClick)
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(
        title,
        modifier = Modifier.padding(bottom = 10.dp),
        style = MaterialTheme.typography.titleMedium,
        color = textPrimary,
    )
}

/** Favourites need a login: logged-in users toggle, the others are sent to login. */
internal fun favoriteOrLogin(
    isLoggedIn: Boolean,
    onToggleFavorite: (String) -> Unit,
    onNeedsLogin: () -> Unit,
    id: String,
) {
    // For example, a logged-out tap ignores the id and only calls onNeedsLogin.
    if (isLoggedIn) onToggleFavorite(id) else onNeedsLogin()
}

@Composable
internal fun RetryButtonLabel() {
    Text("Tentar novamente")
}

/** Shown when the active city has no company yet; the way out is another city. */
@Composable
internal fun EmptyCityContent(padding: PaddingValues, onChangeCity: () -> Unit) {
    // Fills the padded screen and centres the icon, message and button.
    Column(
        Modifier.fillMaxSize().padding(padding).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Filled.Storefront, contentDescription = null, modifier = Modifier.size(56.dp), tint = textMuted)
        Spacer(Modifier.height(16.dp))
        Text(
            "Ainda não há negócios na sua cidade.",
            style = MaterialTheme.typography.titleMedium,
            color = textPrimary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))
        // The button label is the same string resource that onboarding uses for changing city.
        Button(
            onClick = onChangeCity,
            colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary),
        ) { Text(stringResource(R.string.onboarding_change_city)) }
    }
}

@Composable
internal fun HomeHeader(
    isLoggedIn: Boolean,
    onProfileClick: () -> Unit,
    onOpenNotifications: () -> Unit,
    unread: Int,
) {
    // Logo first, then the title with weight 1, which pushes the two icon buttons to the end.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.logo_bravelia), contentDescription = null, modifier = Modifier.size(32.dp))
        Spacer(Modifier.width(8.dp))
        Text("BraveLia", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge, color = textPrimary)
        IconButton(onClick = onOpenNotifications) {
            // The count is shown as it is, for example 120 unread shows "120".
            BadgedBox(
                badge = {
                    // No badge at all while nothing is unread.
                    if (unread > 0) Badge(containerColor = tealPrimary, contentColor = tealOnPrimary) { Text("$unread") }
                },
            ) { Icon(Icons.Filled.Notifications, contentDescription = "Notificações", tint = textPrimary) }
        }
        IconButton(onClick = onProfileClick) {
            // Tinted teal only when logged in; the click goes to onProfileClick either way.
            Icon(
                Icons.Filled.AccountCircle,
                contentDescription = "Perfil",
                tint = if (isLoggedIn) tealPrimary else textSecondary,
            )
        }
    }
}

@Composable
internal fun LocationBar(city: ActiveCity, onChangeCity: () -> Unit) {
    // Both the whole row and the trailing text button call onChangeCity.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onChangeCity).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(18.dp), tint = tealPrimary)
        Spacer(Modifier.width(4.dp))
        // For example, cityName Campinas and stateUf SP show "Campinas - SP".
        Text(
            "${city.cityName} - ${city.stateUf}",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            color = textPrimary,
        )
        TextButton(onClick = onChangeCity) { Text(stringResource(R.string.onboarding_change_city), color = tealPrimary) }
    }
}

@Composable
internal fun HomeSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onSearchClick: () -> Unit,
) {
    // Stateless: the text comes from query and every edit goes to onQueryChange. The keyboard
    // search key calls onSubmit, while the leading icon calls the separate onSearchClick.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Buscar empresas e serviços", color = textMuted) },
        leadingIcon = {
            IconButton(onClick = onSearchClick) { Icon(Icons.Filled.Search, contentDescription = "Buscar", tint = textSecondary) }
        },
        singleLine = true,
        shape = RoundedCornerShape(pillCornerRadius),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSubmit() }),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = surfaceCard,
            unfocusedContainerColor = surfaceCard,
            focusedBorderColor = tealPrimary,
            unfocusedBorderColor = Color.Transparent,
        ),
    )
}

/** "Todos" first, then one tile per root category. */
@Composable
internal fun CategoryRow(
    categories: List<CategoryOption>,
    onCategoryClick: (String, String) -> Unit,
    onAllClick: () -> Unit,
) {
    // Both item objects are rebuilt on every call from the current inputs.
    val allItem = CategoryRowAllItem(onAllClick)
    val categoryItem = CategoryRowItem(categories, onCategoryClick)
    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        item { allItem(this) }
        // Keys and content types come from the category list through helper objects, with the key
        // taken from each category's id. Tiles therefore keep their identity when categories are
        // added or reordered.
        items(
            categories.size,
            key = CategoryRowKey({ it.id }, categories),
            contentType = CategoryRowContentType(CategoryRowDefaultContentType, categories),
        ) { index -> categoryItem(this, index) }
    }
}

@Composable
internal fun CategoryTile(icon: ImageVector, color: Color, label: String, onClick: () -> Unit) {
    Column(
        Modifier.width(72.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The box background is the tile colour at 0.18 alpha, with the icon drawn in full colour
        // on top.
        Box(
            Modifier.size(56.dp).clip(RoundedCornerShape(16.dp)).background(color.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) { Icon(icon, contentDescription = null, tint = color) }
        Spacer(Modifier.height(6.dp))
        // A long label stays on one line and ends in an ellipsis within the 72 dp width.
        Text(
            label,
            style = MaterialTheme.typography.labelSmall,
            color = textSecondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
internal fun ExploreMapBanner(onOpenMap: () -> Unit) {
    // The whole surface is the click target for opening the map.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenMap),
        shape = RoundedCornerShape(16.dp),
        color = surfaceCard,
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Map, contentDescription = null, tint = tealPrimary)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text("Explorar no mapa", style = MaterialTheme.typography.titleSmall, color = textPrimary)
                Text("Veja os negócios perto de você", style = MaterialTheme.typography.bodySmall, color = textSecondary)
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = textSecondary)
        }
    }
}

/** Large cards of the highlighted companies; nothing is drawn without any. */
@Composable
internal fun HeroCarousel(cards: List<CompanyCard>, onOpenCompany: (String) -> Unit) {
    // The early return draws nothing, not even an empty row.
    if (cards.isEmpty()) return
    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        items(cards) { card ->
            Box(
                Modifier
                    .width(300.dp)
                    .height(170.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .clickable { onOpenCompany(card.id) },
            ) {
                // Only the cover is used here, with no logo fallback; a missing cover shows the
                // placeholder.
                if (card.coverUrl != null) {
                    AsyncImage(
                        model = card.coverUrl,
                        contentDescription = card.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    CompanyImagePlaceholder(Modifier.fillMaxSize())
                }
                // Drawn after the image and before the badge and text, so the gradient lies
                // between them.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xCC0A0E15)))),
                )
                // Shown for sponsored or promoted cards. Only the sponsored flag is passed, so a
                // card that is promoted but not sponsored gives SponsoredBadge false.
                if (card.sponsored || card.hasActivePromotion) {
                    SponsoredBadge(card.sponsored, modifier = Modifier.padding(10.dp).align(Alignment.TopStart))
                }
                Column(Modifier.align(Alignment.BottomStart).padding(14.dp)) {
                    Text(card.name, style = MaterialTheme.typography.titleMedium, color = textPrimary, maxLines = 1)
                    // A null category leaves out this line entirely, so the column holds only the
                    // name.
                    card.categoryName?.let {
                        Text(it, style = MaterialTheme.typography.bodySmall, color = textSecondary, maxLines = 1)
                    }
                }
            }
        }
    }
}
