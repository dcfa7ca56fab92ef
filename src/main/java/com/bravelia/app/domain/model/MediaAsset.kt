package com.bravelia.app.domain.model

/**
 * One gallery item; the item with order 0 is the primary one.
 */
data class MediaAsset(
    val id: String,
    val kind: MediaKind,
    val url: String,
    val thumbnailUrl: String?,
    val sizeBytes: Long?,
    val durationSeconds: Int?,
    val order: Int,
) {
    /**
     * Computed on read, not stored, so copy() with a different order changes it as well.
     */
    val isPrimary: Boolean get() = order == 0
}
