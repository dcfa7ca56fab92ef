/*
 * Bundles a company profile, its media, reviews, an optional distance and the screen's click
 * callbacks into one object that can be handed over wherever a LazyListScope builder is expected.
 * When the list runs it, invoke forwards every captured value unchanged, together with the
 * receiving scope, to companyProfileLazyContent.
 */
package com.bravelia.app.presentation.company

import androidx.compose.foundation.lazy.LazyListScope
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.Review

/**
 * Implementing Function1 lets an instance be passed where a lambda taking or receiving a
 * LazyListScope is accepted.
 */
internal class CompanyProfileListContent(
    private val visualMedia: List<MediaAsset>,
    private val profile: CompanyProfile,
    private val reviews: List<Review>,
    private val distanceMeters: Double?,
    private val onOpenMedia: (List<MediaAsset>, MediaAsset) -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val onReviewClick: () -> Unit,
    private val onWhatsappClick: () -> Unit,
    private val onCallClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onReportClick: () -> Unit,
    private val onWebsiteClick: () -> Unit,
    private val onInstagramClick: () -> Unit,
    private val onOpenPhoto: (String) -> Unit,
    private val onDirectionsClick: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // A null distanceMeters is forwarded as is, so companyProfileLazyContent decides how an
        // unknown distance is shown.
        companyProfileLazyContent(visualMedia = visualMedia, profile = profile, reviews = reviews, distanceMeters = distanceMeters, onOpenMedia = onOpenMedia, onFavoriteClick = onFavoriteClick, onReviewClick = onReviewClick, onWhatsappClick = onWhatsappClick, onCallClick = onCallClick, onShareClick = onShareClick, onReportClick = onReportClick, onWebsiteClick = onWebsiteClick, onInstagramClick = onInstagramClick, onOpenPhoto = onOpenPhoto, onDirectionsClick = onDirectionsClick, scope = scope)
    }
}
