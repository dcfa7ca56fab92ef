/*
 * Describes a plan by its price in integer cents, its duration in days and its benefits list.
 */
package com.bravelia.app.domain.model

data class Plan(
    val id: String,
    val name: String,
    val priceCents: Int,
    val durationDays: Int,
    val benefits: List<String>
)
