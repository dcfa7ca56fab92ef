/*
 * Subscription record that embeds its full PlanDto beside planId, with status and dates kept as
 * plain strings.
 */
package com.bravelia.app.data.remote.dto

data class SubscriptionDto(
    val id: String,
    val planId: String,
    val plan: PlanDto,
    val status: String,
    val startsAt: String,
    val endsAt: String,
    val autoRenew: Boolean,
)
