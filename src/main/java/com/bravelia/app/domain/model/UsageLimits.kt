package com.bravelia.app.domain.model

/** Uso/limites por recurso da conta. */
data class UsageLimits(
    val catalogItems: ResourceUsage,
    val offers: ResourceUsage,
    val galleryPhotos: ResourceUsage,
    val galleryVideos: ResourceUsage
)
