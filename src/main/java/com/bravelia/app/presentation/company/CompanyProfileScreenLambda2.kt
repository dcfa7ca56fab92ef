package com.bravelia.app.presentation.company

import androidx.compose.foundation.lazy.LazyListScope
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.MediaAsset

/**
 * Holds every argument of the company profile list body so it can be passed as a LazyListScope
 * receiver function; all captured values are fixed at construction.
 */
internal class CompanyProfileScreenLambda2(
    private val visualMedia: List<MediaAsset>,
    private val profile: CompanyProfile,
    private val extras: List<Any>,
    private val rating: Double?,
    private val onOpenMedia: (List<MediaAsset>, MediaAsset) -> Unit,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
    private val onAction6: () -> Unit,
    private val onAction7: () -> Unit,
    private val onAction8: () -> Unit,
    private val onValue: (Any?) -> Unit,
    private val onAction9: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Forwards each field by name to companyProfileLazyContent, so adding a parameter there
        // means adding it here too.
        companyProfileLazyContent(visualMedia = visualMedia, profile = profile, extras = extras, rating = rating, onOpenMedia = onOpenMedia, onAction1 = onAction1, onAction2 = onAction2, onAction3 = onAction3, onAction4 = onAction4, onAction5 = onAction5, onAction6 = onAction6, onAction7 = onAction7, onAction8 = onAction8, onValue = onValue, onAction9 = onAction9, scope = scope)
    }
}
