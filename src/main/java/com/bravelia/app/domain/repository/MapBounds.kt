package com.bravelia.app.domain.repository

/** A viewport rectangle: southwest + northeast corners. */
data class MapBounds(
    val swLat: Double,
    val swLng: Double,
    val neLat: Double,
    val neLng: Double,
)
