package com.bravelia.app.presentation.map

import androidx.test.core.app.ApplicationProvider
import com.bravelia.app.domain.model.MapMarker
import kotlin.math.pow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapClustersTest {
    private fun marker(id: String, lng: Double) =
        MapMarker(id, id, -23.55, lng, null, null, 0.0, 0, null, false, false, false, false)

    @Test
    fun eachMarkerJoinsTheFirstClusterWithin48dpOfItsFirstMarker() {
        val view = MapView(ApplicationProvider.getApplicationContext()).apply {
            layout(0, 0, 320, 400)
            controller.setZoom(15.0)
            controller.setCenter(GeoPoint(-23.55, -46.63))
        }
        val px = 360 / (256 * 2.0.pow(15)) // degrees of longitude per pixel (mdpi: 1 dp = 1 px)
        val a = marker("a", -46.63)
        val b = marker("b", -46.63 + 40 * px)
        val c = marker("c", -46.63 + 60 * px) // 20 px from b, but 60 px from a, whose cluster b joined
        val d = marker("d", -46.63 - 47 * px)

        val clusters = clusterMarkers(listOf(a, b, c, d), view)

        assertEquals(listOf(listOf(a, b, d), listOf(c)), clusters.map { it.items })
        assertEquals(listOf(GeoPoint(a.lat, a.lng), GeoPoint(c.lat, c.lng)), clusters.map { it.position })
    }
}
