/*
 * Plan record whose price is whole cents and duration whole days, with benefits as plain strings.
 */
package com.bravelia.app.data.remote.dto

data class PlanDto(
    val id: String,
    val name: String,
    val slug: String,
    val priceCents: Int,
    val durationDays: Int,
    val benefits: List<String>,
)
