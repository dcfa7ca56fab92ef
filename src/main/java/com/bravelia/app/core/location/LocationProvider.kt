package com.bravelia.app.core.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Ottiene la posizione GPS dell'utente in modo "one-shot".
 *
 * Usa `FusedLocationProviderClient`: prima l'ultima posizione nota, con
 * fallback a `getCurrentLocation` se questa manca.
 */
@Singleton
class LocationProvider @Inject constructor(
    @ApplicationContext context: Context,
) {
    /**
     * The client is created once, from the application context, because this class is a singleton
     * for the whole process.
     */
    private val client: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Ritorna l'ultima posizione nota o, in fallback, una singola fix
     * fresca. Il caller gestisce il caso `null` (posizione non disponibile
     * o errore).
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentCoordinates(): Coordinates? {
        // 1) Prima guardiamo l'ultima fix: è istantaneo.
        getLastKnownCoordinates()?.let { return it }
        // 2) Altrimenti chiediamo una fix nuova.
        return getFreshCoordinates()
    }

    /**
     * The caller must already hold location permission. A null last location is not an error; it
     * sends getCurrentCoordinates on to a fresh fix.
     */
    @SuppressLint("MissingPermission")
    private suspend fun getLastKnownCoordinates(): Coordinates? = suspendCancellableCoroutine { cont ->
        client.lastLocation
            .addOnSuccessListener { loc: Location? ->
                val coordinates = loc?.let { Coordinates(it.latitude, it.longitude) }
                // The isActive check keeps a late callback from resuming a coroutine that was
                // already cancelled. Cancelling the coroutine does not stop the request itself.
                if (cont.isActive) cont.resume(coordinates)
            }
            .addOnFailureListener { if (cont.isActive) cont.resume(null) }
    }

    /**
     * The null cancellation token means the fix request keeps running even if the waiting
     * coroutine is cancelled.
     */
    @SuppressLint("MissingPermission")
    private suspend fun getFreshCoordinates(): Coordinates? = suspendCancellableCoroutine { cont ->
        // PRIORITY_BALANCED_POWER_ACCURACY: compromesso tra precisione e batteria.
        client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)
            .addOnSuccessListener { loc: Location? ->
                val coordinates = loc?.let { Coordinates(it.latitude, it.longitude) }
                // A fix can still be null when no location is available; failures are turned into
                // null too, so callers handle only one empty case.
                if (cont.isActive) cont.resume(coordinates)
            }
            .addOnFailureListener { if (cont.isActive) cont.resume(null) }
    }
}
