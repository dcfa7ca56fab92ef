/*
 * One date's counts of views, WhatsApp and phone clicks, and route requests.
 */
package com.bravelia.app.data.remote.dto

data class DailyMetricPointDto(
    val date: String,
    val views: Int,
    val whatsappClicks: Int,
    val phoneClicks: Int,
    val routeRequests: Int,
)
