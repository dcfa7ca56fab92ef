/*
 * Wraps the view model's resumeCampaign as a (String) -> Unit callback taking a campaign id.
 */
package com.bravelia.app.presentation.advertiser

internal class AdvertiserDashboardResumeCampaign(private val viewModel: AdvertiserDashboardViewModel) : Function1<String, Unit> {
    override fun invoke(campaignId: String) {
        viewModel.resumeCampaign(campaignId)
    }
}
