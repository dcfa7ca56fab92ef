package com.bravelia.app.presentation.media

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.presentation.theme.TealPrimary
import com.bravelia.app.presentation.theme.TextSecondary

/**
 * Conteúdo do Scaffold do MediaManagerScreen: renderiza, dentro do
 * padding do Scaffold pai, o ramo de when(uiState) correspondente
 * (Loading/Error/Ready-vazio/Ready-itens).
 * Cada linha recebe `isMain = asset.order == 0`: essa é a mídia que o
 * mapa exibe como principal.
 */
private class MediaManagerScreenContent(
    private val uiState: State<MediaManagerUiState>,
    private val uploadingKind: State<MediaKind?>,
    private val previewTarget: MutableState<MediaAsset?>,
    private val replaceTargetId: MutableState<String?>,
    private val deleteTarget: MutableState<MediaAsset?>,
    private val photoPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val videoPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val audioPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val replacePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val viewModel: MediaManagerViewModel,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The state is read once into a local so the smart cast holds inside each branch, and all
        // branches use the same snapshot.
        when (val state = uiState.value) {
            is MediaManagerUiState.Loading -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                // Every branch applies the parent Scaffold padding, so no state draws under its
                // bars.
                CircularProgressIndicator(color = TealPrimary)
            }
            is MediaManagerUiState.Error -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "Não foi possível carregar suas mídias.",
                    color = TextSecondary,
                )
            }
            is MediaManagerUiState.Ready -> LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item { MapScreenSectionLabel("ENVIAR PARA O NEGÓCIO") }
                // The upload buttons stay visible while the list is empty, so the first upload is
                // always reachable.
                item {
                    UploadSection(
                        uploadingKind = uploadingKind.value,
                        onUploadPhoto = {
                            photoPicker.launch("image/*")
                        },
                        onUploadVideo = {
                            videoPicker.launch("video/*")
                        },
                        onUploadAudio = {
                            audioPicker.launch("audio/*")
                        },
                    )
                }
                // The Ready state with no items shows a hint instead of rows, while the label and
                // upload section remain.
                if (state.items.isEmpty()) {
                    item { EmptyMediaHint() }
                } else {
                    val itemsList = state.items
                    // Rows are keyed by asset id so they keep their state when the order changes.
                    // Ids must be unique in the list, because duplicate keys make LazyColumn fail.
                    items(
                        count = itemsList.size,
                        key = { idx -> itemsList[idx].id },
                    ) { idx ->
                        val asset = itemsList[idx]
                        // A mídia com order 0 é a que o mapa mostra por
                        // padrão — destacamos ela pra que fique óbvio
                        // qual das N foi eleita.
                        val isMain = asset.order == 0
                        MediaRow(
                            asset = asset,
                            isMain = isMain,
                            onPreview = { previewTarget.value = asset },
                            onSetMain = { viewModel.selectAsMain(asset) },
                            onReplace = {
                                replaceTargetId.value = asset.id
                                replacePicker.launch("image/*")
                            },
                            onDelete = { deleteTarget.value = asset },
                        )
                    }
                }
            }
        }
    }
}
