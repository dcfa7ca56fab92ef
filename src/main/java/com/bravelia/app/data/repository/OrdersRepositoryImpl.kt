package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.CreateOrderRequest
import com.bravelia.app.data.remote.OrderDto
import com.bravelia.app.data.remote.OrdersApi
import com.bravelia.app.domain.model.Order
import com.bravelia.app.domain.model.OrderStatus
import com.bravelia.app.domain.repository.OrdersRepository
import javax.inject.Inject

class OrdersRepositoryImpl @Inject constructor(private val api: OrdersApi) : OrdersRepository {

    /**
     * The order kind is sent as a fixed lowercase string, and the reference is the plan id.
     */
    override suspend fun createSubscriptionOrder(companyId: String, planId: String): Result<Order> =
        runCatching { api.create(companyId, CreateOrderRequest(kind = "subscription", referenceId = planId)).toDomain() }

    /**
     * Same as the subscription order, but the kind is "campaign_boost" and the campaign id is the
     * reference.
     */
    override suspend fun createCampaignBoostOrder(companyId: String, campaignId: String): Result<Order> =
        runCatching { api.create(companyId, CreateOrderRequest(kind = "campaign_boost", referenceId = campaignId)).toDomain() }

    override suspend fun getOrder(companyId: String, orderId: String): Result<Order> =
        runCatching { api.get(companyId, orderId).toDomain() }
}

/**
 * The status is matched by uppercasing it against the OrderStatus names, so "paid" maps to PAID;
 * an unknown value makes valueOf throw, which the callers return as a failure.
 */
internal fun OrderDto.toDomain() = Order(
    id = id,
    amountCents = amountCents,
    status = OrderStatus.valueOf(status.uppercase()),
    checkoutUrl = checkoutUrl,
)
