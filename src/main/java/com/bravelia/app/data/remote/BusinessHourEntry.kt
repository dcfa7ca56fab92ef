/*
 * Describes one weekday's opening hours; times default to null, closed defaults to false.
 */
package com.bravelia.app.data.remote

data class BusinessHourEntry(
    val weekday: Int,
    val opensAt: String? = null,
    val closesAt: String? = null,
    val isClosed: Boolean = false,
)
