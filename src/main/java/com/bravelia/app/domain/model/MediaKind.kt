package com.bravelia.app.domain.model

/**
 * Sent and read in lowercase ("photo", "video", "audio").
 */
enum class MediaKind { PHOTO, VIDEO, AUDIO }
