/*
 * Function object that, when called, asks the view model to clear its action error.
 */
package com.bravelia.app.presentation.media

internal class ConsumeActionErrorCallback(
    private val viewModel: MediaManagerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.consumeActionError()
    }
}
