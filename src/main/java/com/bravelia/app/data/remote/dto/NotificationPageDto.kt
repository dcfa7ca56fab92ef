/*
 * Holds one page of notification items alongside a nullable nextCursor string.
 */
package com.bravelia.app.data.remote.dto

data class NotificationPageDto(val items: List<NotificationDto>, val nextCursor: String?)
