/*
 * Callable with no arguments; each call runs refresh on the held HomeViewModel.
 */
package com.bravelia.app.presentation.home

internal class RefreshHomeAction(
    private val receiver: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.refresh()
    }
}
