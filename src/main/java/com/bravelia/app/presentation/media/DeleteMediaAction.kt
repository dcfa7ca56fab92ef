/*
 * Function object that, when invoked, stores its asset in the delete-target state holder,
 * replacing any earlier value.
 */
package com.bravelia.app.presentation.media

import androidx.compose.runtime.MutableState
import com.bravelia.app.domain.model.MediaAsset

internal class DeleteMediaAction(
    private val asset: MediaAsset,
    private val deleteTarget: MutableState<MediaAsset?>,
) : () -> Unit {
    override fun invoke() {
        deleteTarget.value = asset
    }
}
