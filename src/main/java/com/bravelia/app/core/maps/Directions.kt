package com.bravelia.app.core.maps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a maps app at the place: at the coordinates when both are known, else searching the
 * address. Without either, or without any maps app, nothing happens.
 */
fun openDirections(context: Context, lat: Double?, lng: Double?, address: String?) {
    val uri = when {
        // Coordinates win over the address; the q copy makes maps apps mark the point.
        lat != null && lng != null -> Uri.parse("geo:$lat,$lng?q=$lat,$lng")
        // Escaped first: "Rua A, 10" becomes "Rua%20A%2C%2010".
        !address.isNullOrBlank() -> Uri.parse("geo:0,0?q=" + Uri.encode(address))
        else -> return
    }
    // Needed when context is not an Activity, such as the application context.
    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app on the device can show a location.
    }
}
