package com.bravelia.app.domain.model

/**
 * Map filters; null or false leaves that filter off.
 */
data class MapFilters(
    val categoryId: String? = null,
    val minRating: Int? = null,
    val openNow: Boolean = false,
    val hasPromotion: Boolean = false,
    val sponsoredOnly: Boolean = false,
    val verifiedOnly: Boolean = false,
) {
    /**
     * Must list every field. A filter left out here would not count as active.
     */
    fun hasActiveFilter(): Boolean =
        categoryId != null || minRating != null || openNow || hasPromotion || sponsoredOnly || verifiedOnly
}
