/*
 * Two-string payload pairing an order kind with a reference identifier.
 */
package com.bravelia.app.data.remote

data class CreateOrderRequest(val kind: String, val referenceId: String)
