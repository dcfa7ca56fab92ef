/*
 * Wraps the view model's duplicateCampaign as a (String) -> Unit callback taking a campaign id.
 */
package com.bravelia.app.presentation.advertiser

internal class AdvertiserDashboardDuplicateCampaign(private val viewModel: AdvertiserDashboardViewModel) : Function1<String, Unit> {
    override fun invoke(campaignId: String) {
        viewModel.duplicateCampaign(campaignId)
    }
}
