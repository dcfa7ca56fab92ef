/*
 * Describes one weekday's hours as a closed flag plus periods.
 */
package com.bravelia.app.presentation.common

data class DaySchedule(
    val weekday: Int,
    val isClosed: Boolean,
    val periods: List<DayPeriod>,
)
