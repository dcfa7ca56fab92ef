package com.bravelia.app.presentation.map

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.grantLocation
import kotlin.math.pow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Thirty seconds, the wait for every map step.
 */
private const val WAIT = 30_000L

/** Opens the map from home and drives osmdroid's MapView, which compose semantics cannot reach. */
internal class MapDriver(private val app: AppRule) {
    fun open() {
        app.waitForText("Explorar no mapa", timeoutMs = 60_000)
        app.compose.onNodeWithText("Explorar no mapa").performScrollTo().performClick()
        // The MapView is an Android view inside the compose tree, found by walking the window's
        // views.
        app.compose.waitUntil(WAIT) { find(app.compose.activity.window.decorView) != null }
    }

    /**
     * The `!!` throws unless open() has run and the map is on screen.
     */
    val map: MapView get() = find(app.compose.activity.window.decorView)!!

    /**
     * Depth-first, returning the first MapView reached.
     */
    private fun find(v: View): MapView? = v as? MapView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    private fun titles() = map.overlays.filterIsInstance<Marker>().map { it.title }

    /** Waits until the map shows exactly the markers [titles] (any order). */
    fun waitForMarkers(vararg titles: String) = app.compose.waitUntil(WAIT) { titles().sorted() == titles.sorted() }

    /**
     * The controller must run on the UI thread; zoom is set before the centre.
     */
    fun moveTo(lat: Double, lng: Double, zoom: Double) = app.compose.runOnUiThread {
        map.controller.setZoom(zoom)
        map.controller.setCenter(GeoPoint(lat, lng))
    }

    /** The map shows [zoom] centred on [lat],[lng], give or take two pixels. */
    fun assertAt(lat: Double, lng: Double, zoom: Double) {
        // Zoom is compared exactly, so [zoom] must be a level the map actually reaches.
        app.compose.waitUntil(WAIT) { map.zoomLevelDouble == zoom }
        // The world is 256·2^zoom pixels across 360°, so two pixels are 720/(256·2^zoom) degrees:
        // at zoom 15 about 0.000086°, at zoom 4 about 0.176°; the same margin is used for
        // latitude.
        val twoPixels = 720 / (256 * 2.0.pow(zoom))
        assertEquals(lat, map.mapCenter.latitude, twoPixels)
        assertEquals(lng, map.mapCenter.longitude, twoPixels)
    }

    /** A tap on the marker [title], through osmdroid's overlay API once the map has drawn it. */
    fun tap(title: String) = app.compose.runOnUiThread {
        val marker = map.overlays.filterIsInstance<Marker>().first { it.title == title }
        // Drawing once onto an offscreen bitmap brings the projection and marker bounds up to date
        // before the hit test.
        map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
        val p = map.projection.toPixels(marker.position, null)
        // The marker position is the icon's anchor; moving up a quarter of the icon's height puts
        // the tap inside the icon.
        val y = p.y - marker.icon.intrinsicHeight / 4f
        marker.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x.toFloat(), y, 0), map)
    }
}

private const val SE_LAT = -23.5505
private const val SE_LNG = -46.6333

/** The map at the device position, markers of the visible area, clusters, "my location". */
@RunWith(RobolectricTestRunner::class)
class MapAtPositionTest {
    @get:Rule val app = AppRule(city = "São Paulo", location = "$SE_LAT,$SE_LNG", before = { grantLocation() })
    private val map = MapDriver(app)

    @Test
    fun opensAtThePositionReloadsWhenMovedAndRecentres() {
        map.open()
        // With location granted, the map opens at the device position at zoom 15.
        map.assertAt(SE_LAT, SE_LNG, 15.0)
        map.waitForMarkers("Salão Bela Arte")
        map.moveTo(-23.56, -46.658, 15.0) // Avenida Paulista: two businesses apart on screen
        map.waitForMarkers("Café Paulista", "Restaurante Sabor da Casa")
        map.moveTo(-23.56, -46.658, 10.0) // the whole city: they crowd into one cluster
        map.waitForMarkers("4 negócios")
        app.compose.onNodeWithContentDescription("Minha localizacao").performClick()
        map.assertAt(SE_LAT, SE_LNG, 15.0)
        map.waitForMarkers("Salão Bela Arte")
    }
}

/** From the national view (no location permission): the filter sheet narrows and clearing restores. */
@RunWith(RobolectricTestRunner::class)
class MapFiltersTest {
    @get:Rule val app = AppRule(city = "São Paulo")
    private val map = MapDriver(app)

    @Test
    fun filtersNarrowTheMarkersAndClearingRestoresThem() {
        map.open()
        // Without the permission, the map opens on the national view at zoom 4.
        map.assertAt(-14.235, -51.9253, 4.0)
        map.waitForMarkers("4 negócios")
        app.compose.onNodeWithContentDescription("Filtros").performClick()
        app.compose.onNodeWithText("4+ estrelas").performClick()
        app.compose.onNodeWithText("Só empresas verificadas").performClick()
        app.compose.onNodeWithText("Aplicar").performClick()
        map.waitForMarkers("Café Paulista") // rated 5 and verified; Pet Shop is not verified, Sabor is rated 3
        app.compose.onNodeWithContentDescription("Filtros").performClick()
        app.compose.onNodeWithText("Limpar").performClick()
        app.compose.onNodeWithText("Aplicar").performClick()
        map.waitForMarkers("4 negócios")
    }

    @Test
    fun aFailedSearchEndsInTheEmptyAreaMessage() {
        map.open()
        map.waitForMarkers("4 negócios")
        // With the backend stopped, the next area search fails; the empty-area message must show
        // and every marker must be gone.
        app.backend.stop()
        map.moveTo(-23.56, -46.658, 5.0)
        app.waitForText("Nenhum negócio nesta área.", timeoutMs = WAIT)
        map.waitForMarkers()
    }
}

/** A cluster tap zooms in; a business tap opens its sheet, counts as a view on the map, and leads to directions and the profile. */
@RunWith(RobolectricTestRunner::class)
class MapMarkerSheetTest {
    @get:Rule val app = AppRule(city = "São Paulo")
    private val map = MapDriver(app)

    @Test
    fun tappingAMarkerShowsItsSheetWithDirectionsAndProfile() {
        map.open()
        map.waitForMarkers("4 negócios")
        map.tap("4 negócios")
        app.compose.waitUntil(WAIT) { map.map.zoomLevelDouble > 4.0 }
        // A cluster tap only zooms; no business sheet opens.
        app.compose.onNodeWithText("Como chegar").assertDoesNotExist()

        // At zoom 15 on this position, only Salão Bela Arte is in view.
        map.moveTo(SE_LAT, SE_LNG, 15.0)
        map.waitForMarkers("Salão Bela Arte")
        map.tap("Salão Bela Arte")
        app.waitForText("Praça da Sé, 100", timeoutMs = WAIT)
        app.compose.waitUntil(WAIT) { "view_map" to "co-salao" in app.backend.events() }
        app.compose.onNodeWithText("Como chegar").performClick()
        app.compose.waitUntil(WAIT) { "request_route" to "co-salao" in app.backend.events() }
        val started = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The directions intent uses the company's coordinates, both as the point and as the
        // query.
        assertEquals("geo:-23.5503,-46.6339?q=-23.5503,-46.6339", started.dataString)
        app.compose.onNodeWithText("Ver negócio").performClick()
        app.waitForText("Rota", timeoutMs = WAIT) // the company profile
    }
}
