/*
 * Row of three equal-width buttons, each launching the photo, video or audio picker with a
 * matching MIME filter. The shared uploadingKind state drives all three. While it is null, every
 * button is enabled. Once it holds a kind, every button is disabled and only the button for that
 * kind gets isUploading true, so a second upload cannot start until the state is cleared.
 */
package com.bravelia.app.presentation.media

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.domain.model.MediaKind

@Composable
internal fun LazyItemScope.MediaUploadRow(
    photoPicker: ManagedActivityResultLauncher<String,Uri?>,
    videoPicker: ManagedActivityResultLauncher<String,Uri?>,
    audioPicker: ManagedActivityResultLauncher<String,Uri?>,
    uploadingKind: State<MediaKind?>,
) {
    // Weight 1f on each child splits the width left after the two 8dp gaps equally, and top
    // alignment lines the buttons up if their heights differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each onClick lambda is remembered with its launcher as the key, so recompositions reuse
        // the same lambda until that launcher instance changes.
        AddMediaButton(
            label = "Foto",
            icon = Icons.Filled.PhotoCamera,
            isUploading = uploadingKind.value == MediaKind.PHOTO,
            enabled = uploadingKind.value == null,
            onClick = remember(photoPicker) { { photoPicker.launch("image/*") } },
            modifier = Modifier.weight(1f),
        )
        AddMediaButton(
            label = "Vídeo",
            icon = Icons.Filled.Videocam,
            isUploading = uploadingKind.value == MediaKind.VIDEO,
            enabled = uploadingKind.value == null,
            onClick = remember(videoPicker) { { videoPicker.launch("video/*") } },
            modifier = Modifier.weight(1f),
        )
        AddMediaButton(
            label = "Áudio",
            icon = Icons.Filled.Audiotrack,
            isUploading = uploadingKind.value == MediaKind.AUDIO,
            enabled = uploadingKind.value == null,
            onClick = remember(audioPicker) { { audioPicker.launch("audio/*") } },
            modifier = Modifier.weight(1f),
        )
    }
}
