/*
 * Holds a loaded company profile with its media, reviews, optional distance, outer padding and the
 * screen's callbacks. A composable invoke renders them, so a caller can write instance() inside
 * composition. The class only stores values; all layout and behaviour come from
 * CompanyProfileContent, which receives each field by name.
 */
package com.bravelia.app.presentation.company

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.Review

/**
 * Every field is private and set once at construction, so changing any input, such as the padding
 * or the distance, means building a new instance.
 */
internal class CompanyProfileReadyContent(
    private val profile: CompanyProfile,
    private val visualMedia: List<MediaAsset>,
    private val reviews: List<Review>,
    private val distanceMeters: Double?,
    private val padding: PaddingValues,
    private val onFavoriteClick: () -> Unit,
    private val onReviewClick: () -> Unit,
    private val onWhatsappClick: () -> Unit,
    private val onCallClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onReportClick: () -> Unit,
    private val onWebsiteClick: () -> Unit,
    private val onInstagramClick: () -> Unit,
    private val onDirectionsClick: () -> Unit,
    private val onOpenMedia: (List<MediaAsset>, MediaAsset) -> Unit,
    private val onOpenPhoto: (String) -> Unit,
) {
    // Re-runs the profile content with the captured arguments.
    @Composable
    operator fun invoke() {
        // Argument order differs from CompanyProfileListContent; named arguments keep each callback
        // bound to the right parameter.
        CompanyProfileContent(profile = profile, visualMedia = visualMedia, reviews = reviews, distanceMeters = distanceMeters, padding = padding, onFavoriteClick = onFavoriteClick, onReviewClick = onReviewClick, onWhatsappClick = onWhatsappClick, onCallClick = onCallClick, onShareClick = onShareClick, onReportClick = onReportClick, onWebsiteClick = onWebsiteClick, onInstagramClick = onInstagramClick, onDirectionsClick = onDirectionsClick, onOpenMedia = onOpenMedia, onOpenPhoto = onOpenPhoto)
    }
}
