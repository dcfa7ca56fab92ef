/*
 * Enumerates the five states an Order's status field can take.
 */
package com.bravelia.app.domain.model

enum class OrderStatus { PENDING, APPROVED, REJECTED, CANCELED, REFUNDED }
