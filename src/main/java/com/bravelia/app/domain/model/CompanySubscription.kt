/*
 * Immutable subscription record tied to a Plan, with the status and both dates kept as raw
 * strings.
 */
package com.bravelia.app.domain.model

data class CompanySubscription(
    val id: String,
    val plan: Plan,
    val status: String,
    val startsAt: String,
    val endsAt: String,
    val autoRenew: Boolean
)
