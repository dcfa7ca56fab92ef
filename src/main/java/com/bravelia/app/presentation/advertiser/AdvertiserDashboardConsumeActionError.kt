/*
 * Wraps the view model's consumeActionError as a no-argument () -> Unit callback.
 */
package com.bravelia.app.presentation.advertiser

internal class AdvertiserDashboardConsumeActionError(private val viewModel: AdvertiserDashboardViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.consumeActionError()
    }
}
