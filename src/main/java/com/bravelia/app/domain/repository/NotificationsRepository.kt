/*
 * Declares suspending notification operations for the current user, each reporting success or
 * failure through Result.
 */
package com.bravelia.app.domain.repository

interface NotificationsRepository {
    suspend fun listMine(cursor: String? = null): Result<NotificationPage>
    suspend fun markRead(id: String): Result<Unit>
    suspend fun markAllRead(): Result<Unit>
    suspend fun remove(id: String): Result<Unit>
    suspend fun unreadCount(): Result<Int>
}
