/*
 * Holds one weekday number, nullable opening and closing strings, and a closed flag.
 */
package com.bravelia.app.domain.repository

data class WizardBusinessHour(
    val weekday: Int,
    val opensAt: String?,
    val closesAt: String?,
    val isClosed: Boolean,
)
