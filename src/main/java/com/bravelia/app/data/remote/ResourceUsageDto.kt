package com.bravelia.app.data.remote

/**
 * A null limit means unlimited.
 */
data class ResourceUsageDto(val used: Int, val limit: Int?)
