/*
 * Callable taking an id that passes it to favoriteOrLogin together with the stored login flag and
 * both callbacks.
 */
package com.bravelia.app.presentation.home

internal class PertoDeVoceFavoriteOrLogin(
    private val isLoggedIn: Boolean,
    private val onToggleFavorite: (String) -> Unit,
    private val onNeedsLogin: () -> Unit,
) : (String) -> Unit {
    override fun invoke(id: String) {
        favoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin, id)
    }
}
