package com.bravelia.app.data.remote

/**
 * The favorite state after the toggle.
 */
data class ToggleFavoriteResponse(val favorited: Boolean)
