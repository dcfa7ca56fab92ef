package com.bravelia.app.presentation.advertiser

/**
 * Forwards the campaign id unchanged to the view model's duplicate call.
 */
internal class AdvertiserDashboardDuplicateCampaign(private val viewModel: AdvertiserDashboardViewModel) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        viewModel.duplicateCampaign(p1)
    }
}
