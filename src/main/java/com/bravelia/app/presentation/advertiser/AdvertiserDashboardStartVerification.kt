/*
 * Wraps the view model's startVerification as a callback that takes the chosen
 * VerificationChannel.
 */
package com.bravelia.app.presentation.advertiser

import com.bravelia.app.domain.model.VerificationChannel

internal class AdvertiserDashboardStartVerification(private val viewModel: AdvertiserDashboardViewModel) : Function1<VerificationChannel, Unit> {
    override fun invoke(channel: VerificationChannel) {
        viewModel.startVerification(channel)
    }
}
