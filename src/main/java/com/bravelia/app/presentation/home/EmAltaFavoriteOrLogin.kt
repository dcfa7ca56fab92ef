/*
 * Callable taking an id that hands it to favoriteOrLogin, together with the login flag and both
 * callbacks fixed at construction.
 */
package com.bravelia.app.presentation.home

internal class EmAltaFavoriteOrLogin(
    private val isLoggedIn: Boolean,
    private val onToggleFavorite: (String) -> Unit,
    private val onNeedsLogin: () -> Unit,
) : (String) -> Unit {
    override fun invoke(id: String) {
        favoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin, id)
    }
}
