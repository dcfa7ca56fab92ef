package com.bravelia.app.core.location

/** Coordinate GPS semplici: niente Location di Android nei layer superiori. */
data class Coordinates(val lat: Double, val lng: Double)
