/*
 * Function object that, when invoked, asks the view model to make this asset primary, passing only
 * its id.
 */
package com.bravelia.app.presentation.media

import com.bravelia.app.domain.model.MediaAsset

internal class SetPrimaryAction(
    private val viewModel: MediaManagerViewModel,
    private val asset: MediaAsset,
) : () -> Unit {
    override fun invoke() {
        viewModel.setPrimary(asset.id)
    }
}
