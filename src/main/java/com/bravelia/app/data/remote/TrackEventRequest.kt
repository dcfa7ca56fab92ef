package com.bravelia.app.data.remote

/**
 * One analytics event; the entity fields stay null for app-wide events.
 */
data class TrackEventRequest(val type: String, val entityType: String?, val entityId: String?)
