/*
 * Function object that, when invoked, stores its asset in the preview-target state holder,
 * replacing any previous value.
 */
package com.bravelia.app.presentation.media

import androidx.compose.runtime.MutableState
import com.bravelia.app.domain.model.MediaAsset

internal class PreviewAssetAction(
    private val asset: MediaAsset,
    private val previewTarget: MutableState<MediaAsset?>,
) : () -> Unit {
    override fun invoke() {
        previewTarget.value = asset
    }
}
