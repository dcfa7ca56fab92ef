/*
 * Callable taking an id that forwards it to favoriteOrLogin with the login flag and callbacks
 * given at construction.
 */
package com.bravelia.app.presentation.home

internal class NovosNegociosFavoriteOrLogin(
    private val isLoggedIn: Boolean,
    private val onToggleFavorite: (String) -> Unit,
    private val onNeedsLogin: () -> Unit,
) : (String) -> Unit {
    override fun invoke(id: String) {
        favoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin, id)
    }
}
