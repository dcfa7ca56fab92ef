/*
 * Hours for one weekday as nullable open and close time strings, plus a closed flag.
 */
package com.bravelia.app.data.remote.dto

data class BusinessHourDto(
    val weekday: Int,
    val opensAt: String?,
    val closesAt: String?,
    val isClosed: Boolean,
)
