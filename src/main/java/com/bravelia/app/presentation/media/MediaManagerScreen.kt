package com.bravelia.app.presentation.media

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.VideoLibrary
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.presentation.theme.BackgroundDeep
import com.bravelia.app.presentation.theme.SurfaceCard
import com.bravelia.app.presentation.theme.TealPrimary
import com.bravelia.app.presentation.theme.TextMuted
import com.bravelia.app.presentation.theme.TextPrimary
import com.bravelia.app.presentation.theme.TextSecondary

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
    val state by viewModel.uiState.collectAsState()
    val uploadingKind by viewModel.uploadingKind.collectAsState()
    val actionError by viewModel.actionError.collectAsState()

    // A single picker serves every replacement; this holds the id of the asset being
    // replaced and is cleared after use.
    var replaceTargetId by remember { mutableStateOf<String?>(null) }
    var deleteTarget by remember { mutableStateOf<MediaAsset?>(null) }
    var previewAsset by remember { mutableStateOf<MediaAsset?>(null) }

    // The Unit key runs load once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.load() }

    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.upload(MediaKind.PHOTO, uri)
    }
    val videoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.upload(MediaKind.VIDEO, uri)
    }
    val audioPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.upload(MediaKind.AUDIO, uri)
    }
    val replacePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val targetId = replaceTargetId
        if (uri != null && targetId != null) viewModel.replace(targetId, uri)
        // Cleared on every result, cancel included, so a later replacement never reuses an old id.
        replaceTargetId = null
    }

    // The dialog stays up until consumeActionError is called. Dismissing it and pressing Ok both
    // go through that call, so the same error is not shown again.
    actionError?.let { message ->
        // Action errors are shown in a one-shot dialog.
        AlertDialog(
            onDismissRequest = viewModel::consumeActionError,
            confirmButton = { TextButton(onClick = viewModel::consumeActionError) { Text("Ok") } },
            title = { Text("Erro") },
            text = { Text(message) },
        )
    }

    // The asset is captured when the dialog is shown, so confirming deletes that asset even if
    // state refreshes meanwhile. The dialog closes right after the delete call is made, without
    // waiting for it to finish.
    deleteTarget?.let { asset ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            confirmButton = {
                TextButton(onClick = { viewModel.delete(asset.id); deleteTarget = null }) { Text("Excluir") }
            },
            dismissButton = { TextButton(onClick = { deleteTarget = null }) { Text("Cancelar") } },
            title = { Text("Excluir mídia?") },
            text = { Text("Esta ${mediaKindLabel(asset.kind).lowercase()} será removida da galeria da sua empresa. Essa ação não pode ser desfeita.") },
        )
    }

    // Only one preview is open at a time. Each viewer clears previewAsset on dismiss, which
    // removes it from composition.
    previewAsset?.let { asset ->
        when (asset.kind) {
            MediaKind.PHOTO -> PhotoViewerDialog(url = asset.url, onDismiss = { previewAsset = null })
            MediaKind.VIDEO -> VideoPlayerDialog(url = asset.url, onDismiss = { previewAsset = null })
            MediaKind.AUDIO -> AudioPlayerSheet(
                url = asset.url,
                trackName = "Áudio da empresa",
                onDismiss = { previewAsset = null },
            )
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Mídia") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BackgroundDeep),
            )
        },
        containerColor = BackgroundDeep,
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 16.dp, vertical = 12.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Loading takes precedence over error, and both hide the whole media list, add buttons
            // included.
            if (state.isLoading) {
                Box(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = TealPrimary)
                }
            } else if (state.error != null) {
                Box(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
                    // The fallback text covers the gap between the null check and this read, since
                    // state.error is read a second time here.
                    Text(state.error ?: "Erro inesperado.", color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                }
            } else {
                Text("Fotos", color = TextMuted, style = MaterialTheme.typography.labelMedium)
                // Photos and videos share the single replacePicker. Only the MIME filter passed to
                // launch differs between kinds.
                state.photos.forEach { photo ->
                    MediaRow(asset = photo, isPrimary = photo.isPrimary, onOpen = { previewAsset = photo }, onSetPrimary = { viewModel.setPrimary(photo.id) }, onReplace = { replaceTargetId = photo.id; replacePicker.launch("image/*") }, onDelete = { deleteTarget = photo })
                }
                // Each add button is enabled only while uploadingKind is null, so only one upload
                // can run at a time. The loading spinner shows only on the button whose kind
                // matches the upload in progress.
                AddMediaButton(label = "Adicionar foto", icon = Icons.Filled.AddPhotoAlternate, loading = uploadingKind == MediaKind.PHOTO, enabled = uploadingKind == null, onClick = { photoPicker.launch("image/*") }, modifier = Modifier.fillMaxWidth())

                Text("Vídeos", color = TextMuted, style = MaterialTheme.typography.labelMedium)
                state.videos.forEach { video ->
                    MediaRow(asset = video, isPrimary = video.isPrimary, onOpen = { previewAsset = video }, onSetPrimary = { viewModel.setPrimary(video.id) }, onReplace = { replaceTargetId = video.id; replacePicker.launch("video/*") }, onDelete = { deleteTarget = video })
                }
                AddMediaButton(label = "Adicionar vídeo", icon = Icons.Filled.VideoLibrary, loading = uploadingKind == MediaKind.VIDEO, enabled = uploadingKind == null, onClick = { videoPicker.launch("video/*") }, modifier = Modifier.fillMaxWidth())

                Text("Áudio", color = TextMuted, style = MaterialTheme.typography.labelMedium)
                // Audio is always passed as primary, so its row shows the star and hides the
                // set-primary button. Its onSetPrimary is therefore never called.
                state.audio?.let { audio ->
                    MediaRow(asset = audio, isPrimary = true, onOpen = { previewAsset = audio }, onSetPrimary = {}, onReplace = { replaceTargetId = audio.id; replacePicker.launch("audio/*") }, onDelete = { deleteTarget = audio })
                }
                // Only one audio asset is shown, so the add button appears only while none exists.
                // To change the audio after that, the user replaces it through its row.
                if (state.audio == null) {
                    AddMediaButton(label = "Adicionar áudio", icon = Icons.Filled.Audiotrack, loading = uploadingKind == MediaKind.AUDIO, enabled = uploadingKind == null, onClick = { audioPicker.launch("audio/*") }, modifier = Modifier.fillMaxWidth())
                }

                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

@Composable
private fun AddMediaButton(label: String, icon: ImageVector, loading: Boolean, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = SurfaceCard, contentColor = TealPrimary),
    ) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = TealPrimary, strokeWidth = 2.dp)
        } else {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp))
        }
        // While loading, the label is replaced with "Enviando..." and the spinner takes the icon's
        // place, so the button keeps a single line.
        Text(text = if (loading) "Enviando..." else "+ $label", modifier = Modifier.padding(start = 6.dp), maxLines = 1)
    }
}

@Composable
private fun MediaRow(
    asset: MediaAsset,
    isPrimary: Boolean,
    onOpen: () -> Unit,
    onSetPrimary: () -> Unit,
    onReplace: () -> Unit,
    onDelete: () -> Unit,
) {
    // The whole card opens the preview. The icon buttons inside take their own clicks, so they
    // perform their action instead of opening the preview.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = SurfaceCard),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Glanceable thumbnail; tapping the row opens the full viewer via onOpen.
            MediaThumbnail(asset)
            Column(modifier = Modifier.weight(1f).padding(horizontal = 10.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(mediaKindLabel(asset.kind), color = TextPrimary, style = MaterialTheme.typography.titleSmall)
                    if (isPrimary) {
                        Text(
                            when (asset.kind) {
                                MediaKind.PHOTO -> " · Foto de destaque"
                                MediaKind.VIDEO -> " · Vídeo de destaque"
                                MediaKind.AUDIO -> " · Principal"
                            },
                            color = TealPrimary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // Missing size or duration is dropped before joining, so the separator only
                // appears between two values. With both null this is an empty line. For example,
                // 2_621_440 bytes and 75 seconds give "2.5 MB · 1:15".
                val meta = listOfNotNull(asset.sizeBytes?.let { formatBytes(it) }, asset.durationSeconds?.let { formatDuration(it) }).joinToString(" · ")
                Text(meta, color = TextMuted, style = MaterialTheme.typography.bodySmall)
            }
            // Primary assets show a static star instead of the set-primary button, so an asset
            // cannot be set primary again.
            if (!isPrimary) {
                IconButton(onClick = onSetPrimary, modifier = Modifier.size(32.dp)) {
                    Icon(imageVector = Icons.Filled.FlashOn, contentDescription = "Definir como destaque", tint = TealPrimary)
                }
            } else {
                Icon(imageVector = Icons.Filled.Star, contentDescription = null, tint = TealPrimary, modifier = Modifier.size(18.dp).padding(end = 4.dp))
            }
            IconButton(onClick = onReplace, modifier = Modifier.size(32.dp)) {
                Icon(imageVector = Icons.Filled.SwapHoriz, contentDescription = "Substituir")
            }
            IconButton(onClick = onDelete, modifier = Modifier.size(32.dp)) {
                Icon(imageVector = Icons.Filled.DeleteOutline, contentDescription = "Excluir", tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}

@Composable
private fun MediaThumbnail(asset: MediaAsset) {
    Box(
        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)).background(BackgroundDeep),
        contentAlignment = Alignment.Center,
    ) {
        when (asset.kind) {
            MediaKind.PHOTO -> AsyncImage(model = asset.url, contentDescription = null, modifier = Modifier.size(56.dp))
            // Videos use thumbnailUrl when it is present and fall back to a camera icon otherwise.
            // A photo uses its own url as the thumbnail.
            MediaKind.VIDEO -> if (asset.thumbnailUrl != null) {
                AsyncImage(model = asset.thumbnailUrl, contentDescription = null, modifier = Modifier.size(56.dp))
            } else {
                Icon(imageVector = Icons.Filled.Videocam, contentDescription = null, tint = TextSecondary)
            }
            MediaKind.AUDIO -> Icon(imageVector = Icons.Filled.Audiotrack, contentDescription = null, tint = TealPrimary)
        }
    }
}

private fun mediaKindLabel(kind: MediaKind): String = when (kind) {
    MediaKind.PHOTO -> "Foto"
    MediaKind.VIDEO -> "Vídeo"
    MediaKind.AUDIO -> "Áudio"
}

private fun formatBytes(bytes: Long): String = when {
    // The 1_048_576 threshold is 1024 × 1024, so sizes of at least one binary megabyte use MB with
    // one decimal. For example, 1_572_864 gives "1.5 MB". String.format uses the default locale,
    // so the decimal separator follows the device.
    bytes >= 1_048_576 -> String.format("%.1f MB", bytes / 1024.0 / 1024.0)
    // Sizes from 1024 up to just under 1 MiB are rounded to whole KB. For example, 1536 gives "2
    // KB" and 1_048_575 gives "1024 KB". Smaller sizes are printed as raw bytes.
    bytes >= 1024 -> String.format("%.0f KB", bytes / 1024.0)
    else -> "$bytes B"
}

/**
 * Minutes are not capped at 60, so long media reads as "75:05" rather than hours. Seconds are
 * padded to two digits: 65 gives "1:05".
 */
private fun formatDuration(seconds: Int): String = String.format("%d:%02d", seconds / 60, seconds % 60)
