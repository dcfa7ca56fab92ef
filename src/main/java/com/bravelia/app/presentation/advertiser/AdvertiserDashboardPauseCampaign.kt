/*
 * Wraps the view model's pauseCampaign as a (String) -> Unit callback taking a campaign id.
 */
package com.bravelia.app.presentation.advertiser

internal class AdvertiserDashboardPauseCampaign(private val viewModel: AdvertiserDashboardViewModel) : Function1<String, Unit> {
    override fun invoke(campaignId: String) {
        viewModel.pauseCampaign(campaignId)
    }
}
