package com.bravelia.app.data.remote

/**
 * The whole week: replaces every stored row of the company's hours.
 */
data class UpdateBusinessHoursRequest(val days: List<BusinessHourEntry>)
