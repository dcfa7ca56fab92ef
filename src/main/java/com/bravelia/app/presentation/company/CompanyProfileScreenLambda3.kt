package com.bravelia.app.presentation.company

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.MediaAsset

/**
 * Captures the screen's arguments, including the scaffold padding, so the profile content can be
 * invoked later as a composable with no parameters.
 */
internal class CompanyProfileScreenLambda3(
    private val profile: CompanyProfile,
    private val visualMedia: List<MediaAsset>,
    private val rating: Double?,
    private val padding: PaddingValues,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
    private val onAction6: () -> Unit,
    private val onAction7: () -> Unit,
    private val onAction8: () -> Unit,
    private val onAction9: () -> Unit,
    private val onOpenMedia: (List<MediaAsset>, MediaAsset) -> Unit,
    private val onValue: (Any?) -> Unit,
) {
    // Re-runs the profile content with the captured arguments.
    @Composable
    operator fun invoke() {
        // Argument order differs from the Lambda2 holder; named arguments keep each callback bound
        // to the right parameter.
        CompanyProfileContent(profile = profile, visualMedia = visualMedia, rating = rating, padding = padding, onAction1 = onAction1, onAction2 = onAction2, onAction3 = onAction3, onAction4 = onAction4, onAction5 = onAction5, onAction6 = onAction6, onAction7 = onAction7, onAction8 = onAction8, onAction9 = onAction9, onOpenMedia = onOpenMedia, onValue = onValue)
    }
}
