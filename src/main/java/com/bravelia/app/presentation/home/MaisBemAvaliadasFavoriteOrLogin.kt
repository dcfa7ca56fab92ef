/*
 * Callable taking an id that passes it to favoriteOrLogin along with the stored login flag and
 * both callbacks.
 */
package com.bravelia.app.presentation.home

internal class MaisBemAvaliadasFavoriteOrLogin(
    private val isLoggedIn: Boolean,
    private val onToggleFavorite: (String) -> Unit,
    private val onNeedsLogin: () -> Unit,
) : (String) -> Unit {
    /**
     * isLoggedIn is read-only, so a change in login state needs a new instance.
     */
    override fun invoke(id: String) {
        favoriteOrLogin(isLoggedIn, onToggleFavorite, onNeedsLogin, id)
    }
}
