package com.bravelia.app.presentation.map

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.toArgb
import com.bravelia.app.domain.model.MapMarker
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textPrimary
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/** Um ou mais negócios próximos demais na tela para marcadores separados. */
data class MapCluster(val position: GeoPoint, val items: List<MapMarker>)

/** Markers closer than this on screen share one cluster. */
private const val CLUSTER_RADIUS_DP = 48

/**
 * Groups the markers by their on-screen distance at the map's current zoom: each marker joins the
 * first cluster within [CLUSTER_RADIUS_DP] of it, else starts its own, placed at that marker.
 */
fun clusterMarkers(markers: List<MapMarker>, view: MapView): List<MapCluster> {
    val radiusPx = CLUSTER_RADIUS_DP * view.resources.displayMetrics.density
    val projection = view.projection
    val groups = mutableListOf<Pair<Point, MutableList<MapMarker>>>()
    markers.forEach { marker ->
        val point = projection.toPixels(GeoPoint(marker.lat, marker.lng), null)
        val group = groups.firstOrNull { (center, _) ->
            val dx = (center.x - point.x).toFloat()
            val dy = (center.y - point.y).toFloat()
            dx * dx + dy * dy <= radiusPx * radiusPx
        }
        if (group != null) group.second.add(marker) else groups.add(point to mutableListOf(marker))
    }
    return groups.map { (_, items) ->
        MapCluster(GeoPoint(items.first().lat, items.first().lng), items)
    }
}

/** Round badge with the number of businesses; teal when a sponsored one is among them. */
fun buildClusterIcon(resources: Resources, count: Int, sponsored: Boolean): Drawable {
    val size = (40 * resources.displayMetrics.density).toInt()
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = (if (sponsored) tealPrimary else surfaceCard).toArgb()
    }
    val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = tealPrimary.toArgb()
    }
    val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = (if (sponsored) tealOnPrimary else textPrimary).toArgb()
        textSize = size * 0.4f
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    val half = size / 2f
    canvas.drawCircle(half, half, half - border.strokeWidth, fill)
    canvas.drawCircle(half, half, half - border.strokeWidth, border)
    canvas.drawText(count.toString(), half, half - (text.descent() + text.ascent()) / 2, text)
    return BitmapDrawable(resources, bitmap)
}
