/*
 * Describes one order from the API, with the amount as a whole number of cents and the provider
 * reference, checkout URL and payment time nullable.
 */
package com.bravelia.app.data.remote

data class OrderDto(
    val id: String,
    val companyId: String,
    val kind: String,
    val referenceId: String,
    val amountCents: Int,
    val status: String,
    val provider: String,
    val providerReferenceId: String?,
    val checkoutUrl: String?,
    val paidAt: String?,
)
