/*
 * Holds an order's amount in integer cents, its status and an optional checkout URL.
 */
package com.bravelia.app.domain.model

data class Order(
    val id: String,
    val amountCents: Int,
    val status: OrderStatus,
    val checkoutUrl: String?
)
