/*
 * Holds one opening and closing time pair, both kept as strings.
 */
package com.bravelia.app.presentation.common

data class DayPeriod(val opensAt: String, val closesAt: String)
