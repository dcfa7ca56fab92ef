/*
 * Builds the media manager screen for a business gallery: it loads the gallery through
 * MediaManagerViewModel, shows a loading, error, empty or keyed list state, and sends gallery
 * actions to the view model. Four content pickers feed uploads and replacements. The replacement
 * picker is shared, so the id of the asset it applies to is stored in screen state before launch
 * and cleared in its result callback. Three local state holders, the pending replacement id, the
 * asset awaiting delete confirmation and the asset being previewed, each open a dialog while
 * non-null and close it when reset. Private helpers turn kind, size and duration into the
 * Portuguese text shown on each row.
 */
package com.bravelia.app.presentation.media

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary

/**
 * Gerenciador de mídia da empresa: envia, substitui, exclui e pré-visualiza fotos, vídeos
 * e o áudio da galeria.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaManagerScreen(
    onBack: () -> Unit,
    viewModel: MediaManagerViewModel = hiltViewModel(),
) {
    // uiState and uploadingKind stay as State objects instead of delegated values. uiState is read
    // once through .value in the when below, and uploadingKind is handed to MediaUploadRow as a
    // State, so the value is read there.
    val uiState = viewModel.uiState.collectAsState()
    val uploadingKind = viewModel.uploadingKind.collectAsState()
    val actionError by viewModel.actionError.collectAsState()

    // A single picker serves every replacement; this holds the id of the asset being
    // replaced and is cleared after use.
    val replaceTargetId = remember { mutableStateOf<String?>(null) }
    // A non-null deleteTarget opens the confirmation dialog, and a non-null previewTarget opens a
    // viewer. Both use remember rather than rememberSaveable, so an open dialog is not restored
    // after the activity is recreated.
    val deleteTarget = remember { mutableStateOf<MediaAsset?>(null) }
    val previewTarget = remember { mutableStateOf<MediaAsset?>(null) }

    // The Unit key never changes, so load runs once each time this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) { viewModel.load() }

    // The three upload pickers differ only in the MediaKind they pass along. A null uri, which
    // GetContent returns when the user backs out, is ignored.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.upload(MediaKind.PHOTO, uri)
    }
    val videoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.upload(MediaKind.VIDEO, uri)
    }
    val audioPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.upload(MediaKind.AUDIO, uri)
    }
    // The target id is read before it is cleared. The id is cleared even when uri is null, so a
    // cancelled pick leaves no stale id for the next launch.
    val replacePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val targetId = replaceTargetId.value
        if (uri != null && targetId != null) viewModel.replace(targetId, uri)
        replaceTargetId.value = null
    }

    // The dialog stays while actionError is non-null. Dismissing it and pressing OK both go
    // through the same ConsumeActionErrorCallback built from viewModel.
    actionError?.let { message ->
        // Action errors are shown in a one-shot dialog.
        AlertDialog(
            onDismissRequest = ConsumeActionErrorCallback(viewModel),
            confirmButton = { TextButton(onClick = ConsumeActionErrorCallback(viewModel), content = ComposableSingletonsMediaManagerScreen.actionErrorOkLabel) },
            title = ComposableSingletonsMediaManagerScreen.actionErrorTitle,
            text = { Text(message) },
        )
    }

    // Only the confirm button calls delete, and it clears deleteTarget in the same click so the
    // dialog leaves composition. For a PHOTO asset the label is lowercased, so the body reads
    // "Esta foto será removida...".
    deleteTarget.value?.let { asset ->
        AlertDialog(
            onDismissRequest = { deleteTarget.value = null },
            confirmButton = {
                TextButton(onClick = { viewModel.delete(asset.id); deleteTarget.value = null }, content = ComposableSingletonsMediaManagerScreen.deleteConfirmLabel)
            },
            dismissButton = { TextButton(onClick = { deleteTarget.value = null }, content = ComposableSingletonsMediaManagerScreen.deleteCancelLabel) },
            title = ComposableSingletonsMediaManagerScreen.deleteDialogTitle,
            text = { Text("Esta ${mediaKindLabel(asset.kind).lowercase()} será removida da galeria da sua empresa. Essa ação não pode ser desfeita.") },
        )
    }

    // Only one preview is open at a time. Each viewer clears previewTarget on dismiss, which
    // removes it from composition.
    previewTarget.value?.let { asset ->
        when (asset.kind) {
            // Every kind gets its own viewer, and all three receive the asset's full url, not its
            // thumbnail.
            MediaKind.PHOTO -> PhotoViewerDialog(url = asset.url, onDismiss = { previewTarget.value = null })
            MediaKind.VIDEO -> VideoPlayerDialog(url = asset.url, onDismiss = { previewTarget.value = null })
            // Audio opens a sheet instead of a dialog, with a fixed track name instead of one
            // taken from the asset.
            MediaKind.AUDIO -> AudioPlayerSheet(
                url = asset.url,
                trackName = "Áudio da empresa",
                onDismiss = { previewTarget.value = null },
            )
        }
    }

    // The top bar and the screen body share backgroundDeep, so the bar does not stand out from the
    // content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsMediaManagerScreen.mediaManagerTitle,
                navigationIcon = {
                    IconButton(onClick = onBack, content = ComposableSingletonsMediaManagerScreen.mediaManagerBackIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep),
            )
        },
        containerColor = backgroundDeep,
    ) { padding ->
        // Renderiza, dentro do padding do Scaffold, o ramo de when(uiState)
        // correspondente (Loading/Error/Ready-vazio/Ready-itens).
        // Cada linha recebe `isMain = asset.order == 0`: essa é a mídia que o
        // mapa exibe como principal.
        // The state is read once into a local so the smart cast holds inside each branch, and all
        // branches use the same snapshot.
        when (val state = uiState.value) {
            is MediaManagerUiState.Loading -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                // While loading, only a centered spinner is shown, and the upload buttons are
                // hidden until the state becomes Ready.
                CircularProgressIndicator(color = tealPrimary)
            }
            is MediaManagerUiState.Error -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                // The error branch shows only a message. Nothing on screen calls load again.
                Text(
                    "Não foi possível carregar suas mídias.",
                    color = textSecondary,
                )
            }
            is MediaManagerUiState.Ready -> LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Section label "ENVIAR PARA O NEGÓCIO".
                item(content = ComposableSingletonsMediaManagerScreen.uploadSectionLabelItem)
                // MediaUploadRow receives the launchers themselves, so the upload buttons start
                // the picks. Results still arrive in the callbacks declared above.
                item {
                    MediaUploadRow(
                        uploadingKind = uploadingKind,
                        photoPicker = photoPicker,
                        videoPicker = videoPicker,
                        audioPicker = audioPicker,
                    )
                }
                // With an empty list, the hint takes the place of the rows, but the upload row
                // above still renders.
                if (state.items.isEmpty()) {
                    item(content = ComposableSingletonsMediaManagerScreen.emptyMediaHintItem)
                } else {
                    // The list is captured once so count, key and the item lambda index the same
                    // snapshot. Keys come from asset ids, which lets rows keep their identity when
                    // the order changes. Lazy lists reject duplicate keys, so ids must be unique.
                    val itemsList = state.items
                    items(
                        count = itemsList.size,
                        key = { idx -> itemsList[idx].id },
                    ) { idx ->
                        val asset = itemsList[idx]
                        // A mídia com order 0 é a que o mapa mostra por
                        // padrão — destacamos ela pra que fique óbvio
                        // qual das N foi eleita.
                        val isMain = asset.order == 0
                        // Each row gets callback objects built from its own asset. Open, set
                        // primary, replace and delete therefore always act on that row's asset,
                        // even after the list changes.
                        MediaRow(
                            asset = asset,
                            isPrimary = isMain,
                            onOpen = PreviewAssetAction(asset, previewTarget),
                            onSetPrimary = SetPrimaryAction(viewModel, asset),
                            // Every item shares the single replacePicker; the MIME filter follows
                            // the item's own kind, so a video is replaced by a video.
                            onReplace = ReplaceMediaAction(asset, replacePicker, replaceTargetId),
                            onDelete = DeleteMediaAction(asset, deleteTarget),
                        )
                    }
                }
            }
        }
    }
}

/** Section title in small muted text above the upload buttons. */
@Composable
internal fun MediaSectionLabel(text: String) {
    Text(text, color = textMuted, style = MaterialTheme.typography.labelMedium)
}

/** Shown in place of the rows while the gallery has no media. */
@Composable
internal fun EmptyMediaHint() {
    Text(
        "Nenhuma mídia enviada ainda. Use os botões acima para adicionar fotos, vídeos ou áudio.",
        color = textSecondary,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Shows a small spinner and "Enviando..." while isUploading, and otherwise the icon and a "+"
 * label, so "Foto" becomes "+ Foto". enabled is passed separately, which leaves it to the caller
 * to block taps during an upload. maxLines = 1 keeps the label from wrapping inside narrow
 * buttons.
 */
@Composable
internal fun AddMediaButton(label: String, icon: ImageVector, isUploading: Boolean, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = surfaceCard, contentColor = tealPrimary),
    ) {
        if (isUploading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = tealPrimary, strokeWidth = 2.dp)
        } else {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp))
        }
        Text(text = if (isUploading) "Enviando..." else "+ $label", modifier = Modifier.padding(start = 6.dp), maxLines = 1)
    }
}

/**
 * Tapping anywhere on the card opens the preview. The trailing buttons handle their own taps. A
 * primary row swaps the set-primary button for a plain star and adds a kind-specific suffix after
 * the title.
 */
@Composable
private fun MediaRow(
    asset: MediaAsset,
    isPrimary: Boolean,
    onOpen: () -> Unit,
    onSetPrimary: () -> Unit,
    onReplace: () -> Unit,
    onDelete: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Glanceable thumbnail; tapping the row opens the full viewer via onOpen.
            MediaThumbnail(asset)
            Column(modifier = Modifier.weight(1f).padding(horizontal = 10.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(mediaKindLabel(asset.kind), color = textPrimary, style = MaterialTheme.typography.titleSmall)
                    if (isPrimary) {
                        Text(
                            when (asset.kind) {
                                MediaKind.PHOTO -> " · Foto de destaque"
                                MediaKind.VIDEO -> " · Vídeo de destaque"
                                MediaKind.AUDIO -> " · Principal"
                            },
                            color = tealPrimary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // Only the fields that are present are joined. For example, sizeBytes 2_621_440
                // and durationSeconds 75 give "2.5 MB · 1:15". With both fields null the line is
                // an empty string, but the Text is still laid out.
                val meta = listOfNotNull(asset.sizeBytes?.let { formatBytes(it) }, asset.durationSeconds?.let { formatDuration(it) }).joinToString(" · ")
                Text(meta, color = textMuted, style = MaterialTheme.typography.bodySmall)
            }
            // Setting the primary makes no sense on a row that already is primary, so that row
            // shows an icon without a tap action.
            if (!isPrimary) {
                IconButton(onClick = onSetPrimary, modifier = Modifier.size(32.dp)) {
                    Icon(imageVector = Icons.Filled.FlashOn, contentDescription = "Definir como destaque", tint = tealPrimary)
                }
            } else {
                Icon(imageVector = Icons.Filled.Star, contentDescription = null, tint = tealPrimary, modifier = Modifier.size(18.dp).padding(end = 4.dp))
            }
            IconButton(onClick = onReplace, modifier = Modifier.size(32.dp), content = ComposableSingletonsMediaManagerScreen.replaceMediaIcon)
            IconButton(onClick = onDelete, modifier = Modifier.size(32.dp), content = ComposableSingletonsMediaManagerScreen.deleteMediaIcon)
        }
    }
}

/**
 * Draws a 56dp rounded tile. A photo loads its full url as the preview. A video uses thumbnailUrl
 * when present and falls back to a camera icon. Audio always shows a note icon.
 */
@Composable
private fun MediaThumbnail(asset: MediaAsset) {
    Box(
        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)).background(backgroundDeep),
        contentAlignment = Alignment.Center,
    ) {
        when (asset.kind) {
            MediaKind.PHOTO -> AsyncImage(model = asset.url, contentDescription = null, modifier = Modifier.size(56.dp))
            MediaKind.VIDEO -> if (asset.thumbnailUrl != null) {
                AsyncImage(model = asset.thumbnailUrl, contentDescription = null, modifier = Modifier.size(56.dp))
            } else {
                Icon(imageVector = Icons.Filled.Videocam, contentDescription = null, tint = textSecondary)
            }
            MediaKind.AUDIO -> Icon(imageVector = Icons.Filled.Audiotrack, contentDescription = null, tint = tealPrimary)
        }
    }
}

/**
 * Used for the row title and, lowercased, inside the delete dialog text. The when has no else
 * branch, so a new MediaKind value forces this mapping to be extended.
 */
private fun mediaKindLabel(kind: MediaKind): String = when (kind) {
    MediaKind.PHOTO -> "Foto"
    MediaKind.VIDEO -> "Vídeo"
    MediaKind.AUDIO -> "Áudio"
}

/**
 * Uses binary units: 1_048_576 bytes gives "1.0 MB", 1_000_000 gives "977 KB", 1536 rounds half up
 * to "2 KB", and 1023 stays "1023 B". String.format without a locale uses the device default, so
 * the decimal mark may be a comma.
 */
private fun formatBytes(bytes: Long): String = when {
    bytes >= 1_048_576 -> String.format("%.1f MB", bytes / 1024.0 / 1024.0)
    bytes >= 1024 -> String.format("%.0f KB", bytes / 1024.0)
    else -> "$bytes B"
}

/**
 * Minutes are not folded into hours, so 75 gives "1:15" and 3661 gives "61:01". Seconds are
 * zero-padded to two digits.
 */
private fun formatDuration(seconds: Int): String = String.format("%d:%02d", seconds / 60, seconds % 60)
