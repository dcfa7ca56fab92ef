/*
 * Callable taking an id that passes each id straight to onToggleFavorite on the held
 * HomeViewModel.
 */
package com.bravelia.app.presentation.home

internal class ToggleFavoriteAction(
    private val receiver: HomeViewModel,
) : (String) -> Unit {
    override fun invoke(id: String) {
        receiver.onToggleFavorite(id)
    }
}
