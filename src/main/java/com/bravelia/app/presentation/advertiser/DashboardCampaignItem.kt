/*
 * Turns a lazy-list item index into a CampaignRow for that campaign, passing along the six action
 * callbacks.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bravelia.app.domain.model.Campaign

// Item content for the dashboard's campaign list: one CampaignRow per campaign.
internal class DashboardCampaignItem(
    private val items: List<Campaign>,
    private val onActivate: (Campaign) -> Unit,
    private val onPause: (Campaign) -> Unit,
    private val onResume: (Campaign) -> Unit,
    private val onDuplicate: (Campaign) -> Unit,
    private val onEdit: (Campaign) -> Unit,
    private val onDelete: (Campaign) -> Unit,
) {
    /**
     * The index must be below items.size or the lookup throws, so the list's item count should
     * come from this same list.
     */
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) { CampaignRow(items[index], onActivate, onPause, onResume, onDuplicate, onEdit, onDelete) }
}
