/*
 * Lazy-list item that renders VerificationCard for a given verification state and forwards the
 * card's channel choice to onVerifyChannel.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.model.VerificationState

/**
 * Requires a non-null state, so callers holding a nullable one must check it first.
 */
internal class VerificationCardItem(
    private val verification: VerificationState,
    private val onVerifyChannel: (VerificationChannel) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        VerificationCard(
            verification = verification,
            onVerifyChannel = onVerifyChannel,
        )
    }
}
