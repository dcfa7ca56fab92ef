package com.bravelia.app.presentation.advertiser

/**
 * Forwards the campaign id unchanged to the view model's activation call.
 */
internal class AdvertiserDashboardActivateCampaign(private val viewModel: AdvertiserDashboardViewModel) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        viewModel.activateCampaign(p1)
    }
}
