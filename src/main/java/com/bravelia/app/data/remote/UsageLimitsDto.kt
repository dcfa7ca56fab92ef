/*
 * Pairs usage with limits for catalog, offers, gallery photos and videos.
 */
package com.bravelia.app.data.remote

data class UsageLimitsDto(
    val catalogItems: ResourceUsageDto,
    val offers: ResourceUsageDto,
    val galleryPhotos: ResourceUsageDto,
    val galleryVideos: ResourceUsageDto,
)
