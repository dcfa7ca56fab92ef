/*
 * One weekday's hours: nullable time strings, with closure flagged separately.
 */
package com.bravelia.app.domain.model

data class BusinessHourEntry(
    val weekday: Int,
    val opensAt: String?,
    val closesAt: String?,
    val isClosed: Boolean
)
