/*
 * Wraps a single Int count, so data-class equality compares only that value.
 */
package com.bravelia.app.data.remote.dto

data class UnreadCountDto(val count: Int)
