package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.OrderDto
import com.bravelia.app.domain.model.Order
import com.bravelia.app.domain.model.OrderStatus

/**
 * The status is uppercased to match enum constant names, and an unknown status throws
 * IllegalArgumentException.
 */
internal fun OrderDto.toDomain() = Order(
    id = id,
    amountCents = amountCents,
    status = OrderStatus.valueOf(status.uppercase()),
    checkoutUrl = checkoutUrl,
)
