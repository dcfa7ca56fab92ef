/*
 * Renders a company's public profile screen. It collects several flows from the view model: a load
 * state and four flags that each open a dialog, namely login prompt, review form, report form and
 * report thank-you. The body switches between a spinner, a not-found message and the ready
 * content, and the ready branch builds the outgoing intents for WhatsApp, phone, share, website,
 * Instagram and directions. Gallery, product-photo and audio previews are held in local remembered
 * state and drawn as overlays after the Scaffold. The lazy list builder orders the header, media
 * row, details, products and reviews, and small composables below render each row and the two
 * input dialogs.
 */
package com.bravelia.app.presentation.company

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import coil.compose.AsyncImage
import com.bravelia.app.core.maps.openDirections
import com.bravelia.app.domain.model.BusinessHourEntry
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.domain.model.ProductItem
import com.bravelia.app.domain.model.ReportReason
import com.bravelia.app.domain.model.Review
import com.bravelia.app.presentation.media.AudioPlayerSheet
import com.bravelia.app.presentation.media.MediaGalleryDialog
import com.bravelia.app.presentation.media.PhotoViewerDialog
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.textSecondary
import kotlin.math.max

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompanyProfileScreen(
    onBack: () -> Unit,
    onNeedsLogin: () -> Unit,
    model: CompanyProfileViewModel = hiltViewModel(),
) {
    // Each collectAsState subscribes to a view-model flow, and any new emission recomposes this
    // function, which is how the dialogs below appear and disappear.
    val uiState by model.uiState.collectAsState()
    val needsLogin by model.needsLogin.collectAsState()
    val showReview by model.showReviewDialog.collectAsState()
    val showReport by model.showReportDialog.collectAsState()
    val reportSent by model.reportSent.collectAsState()
    val context = LocalContext.current
    // Preview state lives in plain remember, not in the view model, so an open preview is lost
    // when the activity is recreated, for example on rotation.
    var previewGallery by remember { mutableStateOf<List<MediaAsset>?>(null) }
    // Only read while previewGallery is non-null; it is the page the gallery dialog opens on.
    var previewIndex by remember { mutableStateOf(0) }
    var previewAudio by remember { mutableStateOf<MediaAsset?>(null) }
    var previewProductUrl by remember { mutableStateOf<String?>(null) }

    // Every exit path calls consumeNeedsLogin first so the flag is cleared before any navigation;
    // the confirm button then also calls onNeedsLogin.
    if (needsLogin) {
        AlertDialog(
            onDismissRequest = { model.consumeNeedsLogin() },
            confirmButton = { TextButton(onClick = { model.consumeNeedsLogin(); onNeedsLogin() }) { Text("Entrar") } },
            dismissButton = { TextButton(onClick = { model.consumeNeedsLogin() }) { Text("Agora não") } },
            title = { Text("Entre para continuar") },
            text = { Text("Faça login para salvar favoritos, avaliar empresas e usar todos os recursos do BraveLia.") },
        )
    }
    // The dialog never hides itself: both callbacks go to the view model, and it disappears only
    // when showReviewDialog emits false.
    if (showReview) {
        ReviewDialog(
            onDismiss = { model.dismissReviewDialog() },
            onSubmit = { rating, comment -> model.submitReview(rating, comment) },
        )
    }
    // Same pattern as the review dialog, with the reason and optional details forwarded to
    // submitReport.
    if (showReport) {
        ReportDialog(
            onDismiss = { model.dismissReportDialog() },
            onSubmit = { reason, details -> model.submitReport(reason, details) },
        )
    }
    // Confirmation shown after a report; it has no dismiss button, and both tapping OK and tapping
    // outside go through consumeReportSent.
    if (reportSent) {
        AlertDialog(
            onDismissRequest = { model.consumeReportSent() },
            confirmButton = { TextButton(onClick = { model.consumeReportSent() }) { Text("OK") } },
            title = { Text("Obrigado") },
            text = { Text("Denúncia enviada. Nossa equipe vai analisar.") },
            dismissButton = null,
        )
    }

    // The top bar has an empty title and only a back arrow, coloured like the screen background.
    Scaffold(
        topBar = { TopAppBar(title = {}, navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, null) } }, colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep)) },
        containerColor = backgroundDeep,
    ) { padding ->
        when (val state = uiState) {
            is CompanyProfileUiState.Loading -> Column(Modifier.fillMaxSize().padding(padding), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) { CircularProgressIndicator() }
            is CompanyProfileUiState.NotFound -> Column(Modifier.fillMaxSize().padding(padding), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) { Text("Empresa não encontrada") }
            is CompanyProfileUiState.Ready -> {
                val profile = state.profile
                // Audio is filtered out here, so the thumbnail row and the gallery dialog only see
                // photos and videos; a gallery of two photos and one audio yields a two-item list.
                val visualMedia = profile.gallery.filter { it.kind == MediaKind.PHOTO || it.kind == MediaKind.VIDEO }
                CompanyProfileReadyContent(
                    profile = profile,
                    visualMedia = visualMedia,
                    reviews = state.reviews,
                    distanceMeters = state.distanceMeters,
                    padding = padding,
                    onFavoriteClick = { model.onFavoriteClick() },
                    onReviewClick = { model.onReviewClick() },
                    onWhatsappClick = {
                        profile.whatsapp?.let { wa ->
                            model.onWhatsappClick()
                            val number = wa.filter { it.isDigit() }
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/55$number")))
                        }
                    },
                    onCallClick = {
                        profile.phone?.let { phone ->
                            model.onCallClick()
                            // ACTION_DIAL opens the dialer with the number filled in and waits for
                            // the user, so no call permission is needed; the stored phone string
                            // goes into the URI unchanged.
                            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                        }
                    },
                    onShareClick = {
                        model.onShareClick()
                        val send = Intent(Intent.ACTION_SEND)
                        send.type = "text/plain"
                        send.putExtra(Intent.EXTRA_TEXT, "Dá uma olhada em ${profile.name} no BraveLia!")
                        context.startActivity(Intent.createChooser(send, null))
                    },
                    onReportClick = { model.onReportClick() },
                    onWebsiteClick = {
                        profile.website?.let { site ->
                            val url = if (site.startsWith("http")) site else "https://$site"
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    },
                    onInstagramClick = {
                        profile.instagram?.let { raw ->
                            val handle = raw.trim()
                                .substringBefore('?')
                                .substringBefore('#')
                                .trimEnd('/')
                                .removePrefix("@")
                                .substringAfterLast('/')
                            try {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=$handle"))
                                    .setPackage("com.instagram.android"))
                            } catch (_: ActivityNotFoundException) {
                                // Fallback for a device without the Instagram app: the same handle
                                // opened as a web profile link.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/$handle")))
                            }
                        }
                    },
                    onDirectionsClick = {
                        model.onDirectionsClick()
                        openDirections(context, profile.lat, profile.lng, profile.address)
                    },
                    onOpenMedia = { items, start -> if (start.kind != MediaKind.AUDIO) { previewGallery = items; previewIndex = max(items.indexOfFirst { it.id == start.id }, 0) } else { previewAudio = start } },
                    onOpenPhoto = { url -> previewProductUrl = url },
                )()
            }
        }
    }

    // These overlays are drawn after the Scaffold so they sit above it; each one is removed by
    // setting its state back to null on dismiss.
    previewProductUrl?.let { url ->
        PhotoViewerDialog(url = url, onDismiss = { previewProductUrl = null })
    }

    // onOpenMedia fills this with the filtered list and sets previewIndex to the clicked item's
    // position by id; a missing id gives -1, which max clamps to 0. An audio item instead goes to
    // previewAudio.
    previewGallery?.let { items ->
        MediaGalleryDialog(items = items, startIndex = previewIndex, onDismiss = { previewGallery = null })
    }
    // Audio plays in a sheet under a fixed track name rather than in the gallery.
    previewAudio?.let { item ->
        AudioPlayerSheet(url = item.url, trackName = "Áudio da empresa", onDismiss = { previewAudio = null })
    }
}

/**
 * Puts the profile into a full-size LazyColumn and hands every value and callback unchanged to
 * CompanyProfileListContent, which supplies the list body.
 */
@Composable
internal fun CompanyProfileContent(
    profile: CompanyProfile,
    visualMedia: List<MediaAsset>,
    reviews: List<Review>,
    distanceMeters: Double?,
    padding: PaddingValues,
    onFavoriteClick: () -> Unit,
    onReviewClick: () -> Unit,
    onWhatsappClick: () -> Unit,
    onCallClick: () -> Unit,
    onShareClick: () -> Unit,
    onReportClick: () -> Unit,
    onWebsiteClick: () -> Unit,
    onInstagramClick: () -> Unit,
    onDirectionsClick: () -> Unit,
    onOpenMedia: (List<MediaAsset>, MediaAsset) -> Unit,
    onOpenPhoto: (String) -> Unit,
) {
    // Scaffold padding is applied before the 16 dp side padding so the list clears the top bar and
    // also keeps its side margins.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
        content = CompanyProfileListContent(visualMedia = visualMedia, profile = profile, reviews = reviews, distanceMeters = distanceMeters, onOpenMedia = onOpenMedia, onFavoriteClick = onFavoriteClick, onReviewClick = onReviewClick, onWhatsappClick = onWhatsappClick, onCallClick = onCallClick, onShareClick = onShareClick, onReportClick = onReportClick, onWebsiteClick = onWebsiteClick, onInstagramClick = onInstagramClick, onOpenPhoto = onOpenPhoto, onDirectionsClick = onDirectionsClick),
    )
}

/**
 * The profile list: header, thumbnail row, details (about, hours), products and reviews.
 */
internal fun companyProfileLazyContent(
    visualMedia: List<MediaAsset>,
    profile: CompanyProfile,
    reviews: List<Review>,
    distanceMeters: Double?,
    onOpenMedia: (List<MediaAsset>, MediaAsset) -> Unit,
    onFavoriteClick: () -> Unit,
    onReviewClick: () -> Unit,
    onWhatsappClick: () -> Unit,
    onCallClick: () -> Unit,
    onShareClick: () -> Unit,
    onReportClick: () -> Unit,
    onWebsiteClick: () -> Unit,
    onInstagramClick: () -> Unit,
    onOpenPhoto: (String) -> Unit,
    onDirectionsClick: () -> Unit,
    scope: LazyListScope,
) = with(scope) {
    // The header is always the first item, whatever the media, products or reviews contain.
    item {
        CompanyProfileItemContent(
            profile = profile,
            distanceMeters = distanceMeters,
            visualMedia = visualMedia,
            onOpenMedia = onOpenMedia,
            onFavoriteClick = onFavoriteClick,
            onWhatsapp = onWhatsappClick,
            onCall = onCallClick,
            onDirections = onDirectionsClick,
            onWebsite = onWebsiteClick,
            onInstagram = onInstagramClick,
            onShare = onShareClick,
            onReport = onReportClick,
        )
    }
    // The thumbnail row is emitted only when there is visual media, so an all-audio or empty
    // gallery leaves no blank row.
    if (visualMedia.isNotEmpty()) {
        item { with(MediaRowItem(visualMedia, onOpenMedia)) { invoke() } }
    }
    // Details are always emitted, even when the profile has no description or hours.
    item { with(ProfileDetailsItem(profile)) { invoke() } }
    // One list row per product, in the order the profile lists them; an empty list adds nothing.
    items(profile.products) { product ->
        ProductRow(product = product, onOpenPhoto = onOpenPhoto)
    }
    // The reviews heading is always shown; its "Avaliar" button only forwards to onReviewClick,
    // and the screen leaves the next step to the view model.
    item {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Avaliações", style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = onReviewClick) { Text("Avaliar") }
        }
    }
    // Placeholder text for an empty list; the items call below then adds no rows.
    if (reviews.isEmpty()) {
        item { Text("Nenhuma avaliação ainda.", color = textMuted) }
    }
    items(reviews) { review ->
        ReviewRow(review)
    }
    // Bottom spacer so the last review is not flush with the screen edge.
    item { Spacer(Modifier.height(24.dp)) }
}

/**
 * A 96 dp tile; clip comes before background and clickable, so both the fill and the click ripple
 * follow the rounded corners.
 */
@Composable
internal fun GalleryThumbnail(asset: MediaAsset, onClick: () -> Unit) {
    Box(
        modifier = Modifier.size(96.dp).clip(RoundedCornerShape(14.dp)).background(surfaceCard).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        when (asset.kind) {
            MediaKind.PHOTO -> {
                // Photos use the asset URL itself as the thumbnail, cropped to fill the square.
                AsyncImage(model = asset.url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            MediaKind.VIDEO -> {
                // The video preview image is optional; the play icon is drawn in the centre either
                // way, over the image when there is one.
                asset.thumbnailUrl?.let { thumb ->
                    AsyncImage(model = thumb, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                Icon(Icons.Default.PlayCircle, contentDescription = "Vídeo", modifier = Modifier.size(32.dp), tint = Color.White)
            }
            // Audio has no image, only a tinted note icon; the screen's filtering keeps audio out
            // of the thumbnail row.
            MediaKind.AUDIO -> {
                Icon(Icons.Default.Audiotrack, contentDescription = "Áudio", modifier = Modifier.size(32.dp), tint = tealPrimary)
            }
        }
    }
}

// Mantém só os 5 primeiros caracteres da hora (HH:mm).
private fun formatHour(time: String) = time.take(5)

/**
 * Shows one weekday row: the label comes from the day index (0 is Domingo), and all open intervals
 * for that day appear on the right.
 */
@Composable
internal fun BusinessHourRow(day: Int, hours: List<BusinessHourEntry>) {
    // Any day other than 0 to 5 falls to "Sábado".
    val label = when (day) {
        0 -> "Domingo"; 1 -> "Segunda"; 2 -> "Terça"; 3 -> "Quarta"
        4 -> "Quinta"; 5 -> "Sexta"; else -> "Sábado"
    }
    // Only entries that are open and have both times survive, which is what keeps the !! below
    // from throwing.
    val ranges = hours.filter { !it.isClosed && it.opensAt != null && it.closesAt != null }
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text(label, style = MaterialTheme.typography.bodySmall, color = textSecondary)
        // Several intervals are joined with commas: entries 08:00:00–12:00:00 and
        // 14:00:00–18:00:00 show "08:00 - 12:00, 14:00 - 18:00"; no surviving entry shows
        // "Fechado" in the muted colour.
        Text(
            if (ranges.isEmpty()) "Fechado"
            else ranges.joinToString(", ") { "${formatHour(it.opensAt!!)} - ${formatHour(it.closesAt!!)}" },
            style = MaterialTheme.typography.bodySmall,
            color = if (ranges.isEmpty()) textMuted else textSecondary,
        )
    }
}

/**
 * A product list item whose thumbnail appears only when photoUrl is set; tapping it passes that
 * URL to onOpenPhoto, which the screen keeps in previewProductUrl.
 */
@Composable
private fun ProductRow(product: ProductItem, onOpenPhoto: (String) -> Unit) {
    val photo = product.photoUrl
    ListItem(
        headlineContent = { Text(product.name) },
        supportingContent = {
            Column {
                product.description?.let { Text(it) }
                // May render nothing at all, see the early return in ProductPublicPriceLine.
                ProductPublicPriceLine(product.price, product.unit)
            }
        },
        leadingContent = photo?.let {
            { AsyncImage(model = it, contentDescription = product.name, modifier = Modifier.size(52.dp).clip(RoundedCornerShape(10.dp)).clickable { onOpenPhoto(it) }, contentScale = ContentScale.Crop) }
        },
    )
}

@Composable
private fun ProductPublicPriceLine(price: String?, unit: String?) {
    // The price is a string parsed as a double; a null or unparsable value, such as "12,50",
    // returns early and shows no price line.
    val value = price?.toDoubleOrNull() ?: return
    val unitText = unit?.let { "/$it" }.orEmpty()
    // "12.5" with unit "kg" gives "R$ 12.50/kg"; String.format uses the default locale, so a
    // Brazilian locale prints "R$ 12,50/kg", and with no unit there is no suffix.
    Text("R$ %.2f%s".format(value, unitText), style = MaterialTheme.typography.titleSmall, color = tealPrimary)
}

@Composable
private fun ReviewRow(review: Review) {
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        // One star character per rating point, so a rating of 4 shows four stars; String.repeat
        // throws for a negative count.
        Row { Text(review.userName, style = MaterialTheme.typography.titleSmall); Spacer(Modifier.height(0.dp)); Text("  " + "⭐".repeat(review.rating)) }
        review.comment?.let { Text(it) }
        // The owner's reply is indented under the review and appears only when present.
        review.ownerReply?.let {
            Text("Resposta do dono: $it", style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(start = 12.dp, top = 4.dp))
        }
    }
}

@Composable
private fun ReviewDialog(onDismiss: () -> Unit, onSubmit: (Int, String?) -> Unit) {
    // Every time the dialog opens, the rating starts at five stars and the comment starts empty.
    val rating = remember { mutableIntStateOf(5) }
    var comment by remember { mutableStateOf("") }
    // Enviar sends the current rating and turns a blank comment into null; neither button closes
    // the dialog itself, as the caller's view model decides that.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSubmit(rating.intValue, comment.takeIf { it.isNotBlank() }) }) { Text("Enviar") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
        title = { Text("Deixe sua avaliação") },
        text = {
            Column {
                // Five buttons, each setting the rating to its own position; ReviewStarIcon
                // receives the shared state so it can draw filled or empty stars.
                Row { (1..5).forEach { star -> IconButton(onClick = { rating.intValue = star }) { ReviewStarIcon(star, rating) } } }
                OutlinedTextField(value = comment, onValueChange = { comment = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Comentário (opcional)") })
            }
        },
    )
}

@Composable
private fun ReportDialog(onDismiss: () -> Unit, onSubmit: (ReportReason, String?) -> Unit) {
    // FRAUD is preselected, so a report always has a reason even if the user picks nothing.
    var reason by remember { mutableStateOf(ReportReason.FRAUD) }
    var details by remember { mutableStateOf("") }
    // As in the review dialog, blank details are sent as null, and closing is left to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSubmit(reason, details.takeIf { it.isNotBlank() }) }) { Text("Enviar") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
        title = { Text("Denunciar empresa") },
        text = {
            Column {
                // One radio row per ReportReason entry, in enum declaration order, and only the
                // row equal to the current reason is selected.
                ReportReason.entries.forEach { item -> Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) { RadioButton(selected = reason == item, onClick = { reason = item }); Text(item.label) } }
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = details, onValueChange = { details = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Detalhes (opcional)") })
            }
        },
    )
}
