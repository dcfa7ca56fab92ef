/*
 * Describes one media item with its URL and an order value; the thumbnail, type, size, duration
 * and dimensions may be null.
 */
package com.bravelia.app.data.remote.dto

data class MediaAssetDto(
    val id: String,
    val mediaType: String,
    val url: String,
    val thumbnailUrl: String?,
    val mimeType: String?,
    val sizeBytes: Long?,
    val durationSeconds: Int?,
    val width: Int?,
    val height: Int?,
    val order: Int,
)
