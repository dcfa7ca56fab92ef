/*
 * Holds one notification, with an optional entity type and id and a read flag.
 */
package com.bravelia.app.domain.model

data class Notification(
    val id: String,
    val type: String,
    val title: String,
    val body: String,
    val entityType: String?,
    val entityId: String?,
    val read: Boolean,
    val createdAt: String
)
