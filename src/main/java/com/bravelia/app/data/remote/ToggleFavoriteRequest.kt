package com.bravelia.app.data.remote

/**
 * Names what to favorite, e.g. entityType "company" and its id.
 */
data class ToggleFavoriteRequest(val entityType: String, val entityId: String)
