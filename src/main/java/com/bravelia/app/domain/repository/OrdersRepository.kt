/*
 * Declares suspending order creation and lookup calls, each scoped to a company ID and wrapping
 * the Order in Result.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.Order

interface OrdersRepository {
    suspend fun createSubscriptionOrder(companyId: String, planId: String): Result<Order>
    suspend fun createCampaignBoostOrder(companyId: String, campaignId: String): Result<Order>
    suspend fun getOrder(companyId: String, orderId: String): Result<Order>
}
