/*
 * Shows businesses from MapViewModel as markers on an osmdroid map embedded in Compose, with
 * sheets for marker details and map filters. Scroll and zoom events store the visible box in
 * pendingBounds and bump viewportTick. An effect keyed on pendingBounds waits 600 ms and then
 * passes the box to viewModel.onBoundsChanged. The markers in a Ready uiState are regrouped by
 * clusterMarkers on every AndroidView update and redrawn as overlays. Tapping a single-item
 * overlay stores it through selectMarker, which opens the detail sheet; tapping a group animates
 * one zoom step in. The filter sheet edits local copies and hands the result to updateFilters.
 */
package com.bravelia.app.presentation.map

import android.Manifest
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Store
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.bravelia.app.core.maps.openDirections
import com.bravelia.app.domain.model.MapFilters
import com.bravelia.app.domain.model.MapMarker
import com.bravelia.app.domain.repository.MapBounds
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.categoryGold
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

// Centro do Brasil com zoom nacional: usado quando nao ha coordenadas
// iniciais do usuario.
private val BRAZIL_CENTER = GeoPoint(-14.2350, -51.9253)
/**
 * BRAZIL_ZOOM applies whenever the user's position is unknown; DEFAULT_ZOOM applies only after
 * centering on real coordinates, both at startup and from the location button.
 */
private const val BRAZIL_ZOOM = 4.0
private const val DEFAULT_ZOOM = 15.0

/**
 * Tela do mapa interativo (OpenStreetMap + osmdroid, via `AndroidView`).
 * Sem permissao de localizacao o mapa fica centrado no Brasil.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun MapScreen(
    onBack: () -> Unit,
    onOpenCompany: (companyId: String) -> Unit,
    viewModel: MapViewModel = hiltViewModel()
) {
    // State hoisting for the screen: the MapView is remembered across recompositions, and each
    // collected ViewModel flow recomposes the screen when it emits, which re-runs the AndroidView
    // update block with the new markers.
    val context = LocalContext.current
    val mapView = rememberMapViewWithLifecycle()
    val uiState by viewModel.uiState.collectAsState()
    val filters by viewModel.filters.collectAsState()
    val selectedMarker by viewModel.selectedMarker.collectAsState()
    val scope = rememberCoroutineScope()

    // Local UI flag only; the filters themselves live in the ViewModel and are read back through
    // `filters`.
    var showFilters by remember { mutableStateOf(false) }
    // Limites visiveis mais recentes, debounce-ados antes de ir ao ViewModel.
    val pendingBounds = remember { mutableStateOf<MapBounds?>(null) }
    // Garante que o centramento inicial aconteca uma unica vez.
    var hasCentered by remember { mutableStateOf(false) }

    // This screen only reads the permission status. When it is not granted, startup centering uses
    // the Brazil fallback and the location button does nothing.
    val locationPermission = rememberPermissionState(
        permission = Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // Incrementado a cada mudanca de viewport, para forcar o `update` do
    // AndroidView a reagrupar os marcadores.
    var viewportTick by remember { mutableIntStateOf(0) }

    // Listener de mudanca de viewport registrado uma unica vez por instancia de MapView.
    LaunchedEffect(mapView) {
        // Scroll and zoom are handled identically, so any viewport change, whether from a drag, a
        // pinch or a programmatic animateTo, feeds the same debounce and re-clustering path.
        mapView.addMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent?): Boolean {
                // Each event overwrites the previous pending box, so only the latest viewport is
                // kept while the user keeps moving.
                pendingBounds.value = mapView.boundingBox.toMapBounds()
                // Bumping the tick re-clusters immediately at the new zoom, without waiting for
                // the debounce or a server response, so groups split or merge as the user zooms.
                viewportTick++
                return false
            }

            override fun onZoom(event: ZoomEvent?): Boolean {
                pendingBounds.value = mapView.boundingBox.toMapBounds()
                viewportTick++
                return false
            }
        })
    }

    // Debounce real: cada novo `pendingBounds` cancela o delay anterior via `LaunchedEffect`.
    // Assim so a ultima mudanca de viewport (quando o usuario para) chama `onBoundsChanged`.
    LaunchedEffect(pendingBounds.value) {
        // Worked example: scroll events at 0, 200 and 400 ms each change the key and cancel the
        // running delay, so only the effect started at 400 ms survives and calls onBoundsChanged
        // at about 1000 ms.
        val debounceMs = 600L
        // A null box means nothing has been reported yet, so no request is made.
        val bounds = pendingBounds.value ?: return@LaunchedEffect
        delay(debounceMs)
        viewModel.onBoundsChanged(bounds)
    }

    // Keyed on Unit, so it runs once each time the screen enters composition, after the MapView
    // already exists.
    LaunchedEffect(Unit) {
        if (!hasCentered) {
            if (locationPermission.status.isGranted) {
                // Coordinates are used only when permission is granted. A null result still falls
                // back to the Brazil center at zoom 4, and a real position gets zoom 15.
                val coords = viewModel.initialCoordinates()
                val target = if (coords != null) GeoPoint(coords.lat, coords.lng) else BRAZIL_CENTER
                val zoom = if (coords != null) DEFAULT_ZOOM else BRAZIL_ZOOM
                // Zoom is applied before the center, so the center is set against the final zoom
                // level.
                mapView.controller.setZoom(zoom)
                mapView.controller.setCenter(target)
            } else {
                mapView.controller.setZoom(BRAZIL_ZOOM)
                mapView.controller.setCenter(BRAZIL_CENTER)
            }
            // The flag is set before the first fetch is queued, so the centering branch cannot run
            // again within this composition.
            hasCentered = true
            // Forca a primeira busca do viewport apos o centramento inicial.
            pendingBounds.value = mapView.boundingBox.toMapBounds()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Mapa", color = textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Voltar")
                    }
                },
                actions = {
                    IconButton(onClick = { showFilters = true }) {
                        // The filter icon turns teal when MapFilters.hasActiveFilter() reports a
                        // non-default filter, so the user can tell that markers are being hidden.
                        Icon(
                            Icons.Default.FilterList,
                            contentDescription = "Filtros",
                            tint = if (filters.hasActiveFilter()) tealPrimary else textPrimary
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep)
            )
        },
        containerColor = backgroundDeep
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopStart) {
            // Any state other than Ready, including Loading, yields an empty list. The overlays
            // are then cleared on the next update instead of keeping stale markers.
            val markers = (uiState as? MapUiState.Ready)?.markers.orEmpty()

            // Renderiza os marcadores dentro do bloco `update` do AndroidView.
            AndroidView(
                factory = { mapView },
                modifier = Modifier.fillMaxSize(),
                update = { view ->
                    // Le viewportTick para que o update rode de novo a cada mudanca de viewport.
                    @Suppress("UNUSED_EXPRESSION") viewportTick

                    view.overlays.clear()
                    val clusters = clusterMarkers(markers, view)
                    clusters.forEach { cluster ->
                        val overlay = buildClusterOrSingleMarker(context, view, cluster) { selected ->
                            if (selected.items.size == 1) {
                                // A single-item cluster sets selectedMarker in the ViewModel, and
                                // the non-null value below opens MarkerDetailSheet.
                                viewModel.selectMarker(selected.items.first())
                            } else {
                                // One animation for both: osmdroid refuses zoomIn() while
                                // animateTo() is still running.
                                view.controller.animateTo(selected.position, view.zoomLevelDouble + 1, null)
                            }
                        }
                        // Overlays were cleared at the start of this pass, so after it the map
                        // holds exactly one overlay per cluster and nothing from earlier passes.
                        view.overlays.add(overlay)
                    }
                    view.invalidate()
                }
            )

            // Loading takes precedence. Otherwise the empty message shows whenever the list is
            // empty, which also covers any non-Ready state that is not Loading.
            if (uiState is MapUiState.Loading) {
                StatusPill("Buscando negócios...", showSpinner = true,
                    modifier = Modifier.align(Alignment.TopCenter).padding(top = 12.dp))
            } else if (markers.isEmpty()) {
                StatusPill("Nenhum negócio nesta área.", showSpinner = false,
                    modifier = Modifier.align(Alignment.TopCenter).padding(top = 12.dp))
            }

            SmallFloatingActionButton(
                onClick = {
                    // Tenta centrar o mapa na localizacao real; sem permissao nada muda.
                    scope.launch {
                        // Permission is checked again at tap time because it may have been granted
                        // after the screen opened. A null coordinate result leaves the camera
                        // unchanged.
                        if (locationPermission.status.isGranted) {
                            viewModel.initialCoordinates()?.let { coords ->
                                mapView.controller.animateTo(GeoPoint(coords.lat, coords.lng))
                                mapView.controller.setZoom(DEFAULT_ZOOM)
                            }
                        }
                    }
                },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                containerColor = surfaceCard,
                contentColor = tealPrimary
            ) {
                Icon(Icons.Default.MyLocation, contentDescription = "Minha localizacao")
            }
        }
    }

    // Apply pushes the edited filters to the ViewModel and closes the sheet, while dismissing
    // discards the sheet's local edits.
    if (showFilters) {
        MapFiltersSheet(
            current = filters,
            onApply = { newFilters -> viewModel.updateFilters(newFilters); showFilters = false },
            onDismiss = { showFilters = false }
        )
    }

    // The sheet is shown while the ViewModel holds a selection. Dismissing clears it, and opening
    // the company clears it before navigating, so the sheet is gone when the user comes back.
    // Directions record the request through the ViewModel before handing the marker's coordinates
    // and address to openDirections.
    selectedMarker?.let { marker ->
        MarkerDetailSheet(
            marker = marker,
            onDismiss = { viewModel.selectMarker(null) },
            onOpenCompany = { viewModel.selectMarker(null); onOpenCompany(marker.id) },
            onDirections = {
                viewModel.trackDirectionsRequested(marker.id)
                openDirections(context, marker.lat, marker.lng, marker.address)
            }
        )
    }
}

/**
 * Renders a rounded status label. The spinner and the text's start padding appear together, and
 * the loading text uses the primary color while the idle message is dimmed.
 */
@Composable
private fun StatusPill(text: String, showSpinner: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(surfaceCard)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (showSpinner) {
                CircularProgressIndicator(
                    modifier = Modifier.size(14.dp),
                    color = tealPrimary,
                    strokeWidth = 2.dp
                )
            }
            Text(
                text,
                color = if (showSpinner) textPrimary else textSecondary,
                style = MaterialTheme.typography.bodySmall,
                modifier = if (showSpinner) Modifier.padding(start = 8.dp) else Modifier
            )
        }
    }
}

/**
 * Shows a selected marker in a modal sheet: the logo or a store placeholder, the name with
 * verified and featured badges, the category, the rating, the sponsored and promotion labels and
 * the address. It exposes two actions that only call the given callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MarkerDetailSheet(
    marker: MapMarker,
    onDismiss: () -> Unit,
    onOpenCompany: () -> Unit,
    onDirections: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = backgroundDeep) {
        Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(surfaceCard),
                    contentAlignment = Alignment.Center
                ) {
                    // The logo box keeps its 56 dp size and background whether or not an image URL
                    // exists, so the layout does not shift.
                    if (marker.logoUrl != null) {
                        AsyncImage(model = marker.logoUrl, contentDescription = null, modifier = Modifier.size(56.dp))
                    } else {
                        Icon(Icons.Default.Store, contentDescription = null, tint = textSecondary)
                    }
                }
                Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(marker.name, color = textPrimary, style = MaterialTheme.typography.titleMedium)
                        if (marker.verified) {
                            Icon(Icons.Default.Verified, contentDescription = "Verificada",
                                tint = tealPrimary, modifier = Modifier.padding(start = 4.dp).size(16.dp))
                        }
                        if (marker.hasFeaturedBadge) {
                            Icon(Icons.Default.Star, contentDescription = "Empresa em destaque",
                                tint = categoryGold, modifier = Modifier.padding(start = 4.dp).size(16.dp))
                        }
                    }
                    marker.categoryName?.let {
                        Text(it, color = textSecondary, style = MaterialTheme.typography.bodySmall)
                    }
                    Row(modifier = Modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.Star, contentDescription = null, tint = tealPrimary, modifier = Modifier.size(14.dp))
                        // Example: averageRating 4.25 with reviewCount 12 formats as "4.3 (12)"
                        // under an English locale. String.format uses the default locale, so a
                        // Portuguese device shows "4,3 (12)". A count of 0 shows the no-reviews
                        // text regardless of the average.
                        val ratingText = if (marker.reviewCount > 0) {
                            String.format("%.1f (%d)", marker.averageRating, marker.reviewCount)
                        } else {
                            "Sem avaliações"
                        }
                        Text(ratingText, color = textSecondary, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(start = 4.dp))
                    }
                }
            }
            if (marker.sponsored) {
                Text("Patrocinado", color = tealPrimary, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(top = 10.dp))
            }
            if (marker.hasActivePromotion) {
                Text("🔥 Promoção ativa", color = textPrimary, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(top = 4.dp))
            }
            // Address row is omitted entirely when the marker has no address, rather than showing
            // an empty line.
            marker.address?.let {
                Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.LocationOn, contentDescription = null, tint = textSecondary, modifier = Modifier.size(16.dp))
                    Text(it, color = textSecondary, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(start = 4.dp))
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                OutlinedButton(onClick = onDirections, modifier = Modifier.weight(1f)) { Text("Como chegar") }
                Button(
                    onClick = onOpenCompany,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
                ) { Text("Ver negócio") }
            }
        }
    }
}

/**
 * Edits are held in local state seeded from `current`. These values are captured once by remember
 * without a key, so if `current` changes while the sheet is open, the controls keep the user's
 * edits.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MapFiltersSheet(
    current: MapFilters,
    onApply: (MapFilters) -> Unit,
    onDismiss: () -> Unit
) {
    var minRating by remember { mutableStateOf(current.minRating) }
    var openNow by remember { mutableStateOf(current.openNow) }
    var hasPromotion by remember { mutableStateOf(current.hasPromotion) }
    var sponsoredOnly by remember { mutableStateOf(current.sponsoredOnly) }
    var verifiedOnly by remember { mutableStateOf(current.verifiedOnly) }
    // Campos sem controle nesta folha sao preservados via `copy()`.

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = backgroundDeep) {
        Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
            Text("Filtros do mapa", color = textPrimary, style = MaterialTheme.typography.titleMedium)

            Text("Avaliação mínima", color = textSecondary, style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Chips act as a single choice over null, 3, 4 and 5. Null is labelled as all
                // ratings and means no minimum, and a chip is selected only when its value equals
                // minRating.
                listOf(null, 3, 4, 5).forEach { value ->
                    FilterChip(
                        selected = minRating == value,
                        onClick = { minRating = value },
                        label = { Text(if (value == null) "Todas" else "$value+ estrelas") }
                    )
                }
            }

            FilterToggleRow("Aberto agora", openNow) { openNow = it }
            FilterToggleRow("Com promoção ativa", hasPromotion) { hasPromotion = it }
            FilterToggleRow("Só patrocinados", sponsoredOnly) { sponsoredOnly = it }
            FilterToggleRow("Só empresas verificadas", verifiedOnly) { verifiedOnly = it }

            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Clearing resets only the local controls. Nothing reaches the ViewModel until
                // Apply, and dismissing after Clear keeps the old filters.
                OutlinedButton(
                    onClick = {
                        minRating = null
                        openNow = false
                        hasPromotion = false
                        sponsoredOnly = false
                        verifiedOnly = false
                    },
                    modifier = Modifier.weight(1f)
                ) { Text("Limpar") }
                // copy() starts from `current`, so any MapFilters fields that this sheet has no
                // control for keep their existing values.
                Button(
                    onClick = {
                        onApply(
                            current.copy(
                                minRating = minRating,
                                openNow = openNow,
                                hasPromotion = hasPromotion,
                                sponsoredOnly = sponsoredOnly,
                                verifiedOnly = verifiedOnly
                            )
                        )
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
                ) { Text("Aplicar") }
            }
        }
    }
}

/**
 * Makes the entire row a tap target that inverts `checked`. The checkbox reports through the same
 * callback, so either tap path produces the same state change.
 */
@Composable
private fun FilterToggleRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(label, color = textPrimary)
    }
}

/**
 * Arguments are positional in south, west, north, east order, so they must match the parameter
 * order of the MapBounds constructor.
 */
private fun BoundingBox.toMapBounds(): MapBounds =
    MapBounds(latSouth, lonWest, latNorth, lonEast)

/**
 * Constroi um [Marker] osmdroid para um cluster ou marcador unitario.
 * Marcadores unitarios patrocinados recebem o icone padrao tingido.
 */
private fun buildClusterOrSingleMarker(
    context: Context,
    mapView: MapView,
    cluster: MapCluster,
    onTap: (MapCluster) -> Unit
): Marker =
    Marker(mapView).apply {
        // Single pins are anchored bottom-center so the pin tip sits on the coordinate. The
        // cluster branch below re-anchors to the center because its icon is drawn around the
        // point.
        position = cluster.position
        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        // Replacing osmdroid's default click handling means a tap only calls onTap. Returning true
        // marks the event as consumed.
        setOnMarkerClickListener { _, _ ->
            onTap(cluster)
            true
        }
        if (cluster.items.size > 1) {
            title = "${cluster.items.size} negócios"
            // Cluster icons receive the item count and a flag set when at least one grouped
            // business is sponsored.
            icon = buildClusterIcon(context.resources, cluster.items.size, cluster.items.any { it.sponsored })
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
        } else {
            // A cluster reaching this branch has exactly one item here. Non-sponsored singles keep
            // osmdroid's default marker icon.
            val single = cluster.items.first()
            title = single.name
            if (single.sponsored) {
                icon = tintedDefaultMarker(context, tealPrimary.toArgb())
            }
        }
    }

/**
 * Icone padrao de marcador do osmdroid tingido com a cor informada;
 * null se o drawable nao estiver disponivel.
 */
private fun tintedDefaultMarker(context: Context, colorArgb: Int) =
    ContextCompat.getDrawable(context, org.osmdroid.library.R.drawable.marker_default)?.mutate()?.let {
        // mutate() gives this drawable its own state, so tinting one sponsored marker does not
        // recolor other markers loaded from the same resource. The tint is applied through
        // DrawableCompat so it also works on older platform drawables.
        DrawableCompat.wrap(it).apply { DrawableCompat.setTint(this, colorArgb) }
    }
