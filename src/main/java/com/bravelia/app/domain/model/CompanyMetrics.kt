/*
 * Groups nine integer counters for one company in an immutable data class.
 */
package com.bravelia.app.domain.model

data class CompanyMetrics(
    val views: Int,
    val whatsappClicks: Int,
    val phoneClicks: Int,
    val routeRequests: Int,
    val favorites: Int,
    val shares: Int,
    val adViews: Int,
    val adClicks: Int,
    val mapViews: Int,
    val metricsLevel: String = "full",
)
