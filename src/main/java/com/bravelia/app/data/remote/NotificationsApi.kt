/*
 * Declares suspending Retrofit calls for notifications: a cursor-paged listing, an unread count,
 * marking one or all as read, and deleting by id.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.NotificationPageDto
import com.bravelia.app.data.remote.dto.UnreadCountDto
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationsApi {
    /**
     * Retrofit leaves out a null query parameter, so the default call sends no cursor at all.
     */
    @GET("notifications")
    suspend fun listMine(@Query("cursor") cursor: String? = null): NotificationPageDto

    @GET("notifications/unread-count")
    suspend fun unreadCount(): UnreadCountDto

    /**
     * These calls return Unit, so the caller only learns whether the request succeeded or failed.
     */
    @POST("notifications/{id}/read")
    suspend fun markRead(@Path("id") id: String)

    @POST("notifications/read-all")
    suspend fun markAllRead()

    @DELETE("notifications/{id}")
    suspend fun remove(@Path("id") id: String)
}
