/*
 * Lists, counts, marks and removes the user's notifications through the remote notifications API,
 * and converts each page of DTOs into domain Notification objects. Every call is wrapped in
 * runCatching, so network or parsing errors come back to the caller as Result.failure.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.NotificationsApi
import com.bravelia.app.data.remote.dto.NotificationDto
import com.bravelia.app.domain.model.Notification
import com.bravelia.app.domain.repository.NotificationPage
import com.bravelia.app.domain.repository.NotificationsRepository
import javax.inject.Inject

/**
 * Impl del contrato [NotificationsRepository].
 *
 * Mapea DTOs → domain 1:1; convierte cualquier excepción a
 * `Result.failure`.
 */
class NotificationsRepositoryImpl @Inject constructor(
    private val api: NotificationsApi,
) : NotificationsRepository {

    /**
     * The cursor is passed on as given. The nextCursor from the response is handed back for the
     * caller to pass into the next call.
     */
    override suspend fun listMine(cursor: String?): Result<NotificationPage> = runCatching {
        val response = api.listMine(cursor)
        NotificationPage(
            items = response.items.map(NotificationDto::toDomain),
            nextCursor = response.nextCursor,
        )
    }

    override suspend fun unreadCount(): Result<Int> = runCatching {
        // Only the count field of the response is returned.
        api.unreadCount().count
    }

    override suspend fun markRead(id: String): Result<Unit> = runCatching {
        api.markRead(id)
    }

    override suspend fun markAllRead(): Result<Unit> = runCatching {
        api.markAllRead()
    }

    override suspend fun remove(id: String): Result<Unit> = runCatching {
        api.remove(id)
    }
}

/**
 * read is derived from readAt: any non-null timestamp counts as read, and null means unread.
 */
private fun NotificationDto.toDomain() = Notification(
    id = id,
    type = type,
    title = title,
    body = body,
    entityType = entityType,
    entityId = entityId,
    read = readAt != null,
    createdAt = createdAt,
)
