/*
 * Holds one notification; readAt and the entity type and id fields are nullable, while createdAt
 * is required.
 */
package com.bravelia.app.data.remote.dto

data class NotificationDto(
    val id: String,
    val type: String,
    val title: String,
    val body: String,
    val entityType: String?,
    val entityId: String?,
    val readAt: String?,
    val createdAt: String,
)
