package com.bravelia.app.data.remote.dto

/**
 * GeoJSON point: coordinates are [lng, lat].
 */
data class GeoPointDto(val coordinates: List<Double>)
