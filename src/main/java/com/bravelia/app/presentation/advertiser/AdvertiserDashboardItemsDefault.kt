package com.bravelia.app.presentation.advertiser

// Default content type for lazy list items: none.
internal object AdvertiserDashboardItemsDefault : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
