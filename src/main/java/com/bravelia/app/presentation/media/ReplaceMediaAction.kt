/*
 * Records the asset's id in the replace-target state, then opens the replace picker filtered to
 * the asset's media type. The id is set before the launch, so it is already stored by the time the
 * picker returns.
 */
package com.bravelia.app.presentation.media

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind

internal class ReplaceMediaAction(
    private val asset: MediaAsset,
    private val replacePicker: ManagedActivityResultLauncher<String,Uri?>,
    private val replaceTargetId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        replaceTargetId.value = asset.id
            replacePicker.launch(
                when (asset.kind) {
                    MediaKind.PHOTO -> "image/*"
                    MediaKind.VIDEO -> "video/*"
                    MediaKind.AUDIO -> "audio/*"
                }
            )
    }
}
