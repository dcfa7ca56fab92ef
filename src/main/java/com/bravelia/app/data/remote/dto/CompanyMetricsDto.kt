/*
 * Holds a company's activity counters for views, clicks, route requests, favorites, shares and ads
 * as plain integers.
 */
package com.bravelia.app.data.remote.dto

data class CompanyMetricsDto(
    val views: Int,
    val whatsappClicks: Int,
    val phoneClicks: Int,
    val routeRequests: Int,
    val favorites: Int,
    val shares: Int,
    val adViews: Int,
    val adClicks: Int,
    val mapViews: Int,
    val metricsLevel: String = "full"
)
