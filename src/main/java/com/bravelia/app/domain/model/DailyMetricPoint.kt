/*
 * Holds one day's counts of views, WhatsApp and phone clicks, and route requests, with the date
 * kept as a string.
 */
package com.bravelia.app.domain.model

data class DailyMetricPoint(
    val date: String,
    val views: Int,
    val whatsappClicks: Int,
    val phoneClicks: Int,
    val routeRequests: Int
)
