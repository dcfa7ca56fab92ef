// Stand-in for Google Play services' location under Robolectric (tests and the launcher only):
// LocationServices hands out a client that answers the position named by the system property
// `bravelia.location` ("lat,lng"), and no fix when it is unset. Registered in
// src/test/resources/robolectric.properties.
package com.bravelia.stubs.location

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = StubFusedLocationClient

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = StubFusedLocationClient
    }
}

/** Answers `bravelia.location`, read at each call; everything else is unsupported. */
object StubFusedLocationClient : FusedLocationProviderClient {

    /**
     * Unlike Play services, which completes its task later from the fused provider, this returns
     * an already-completed task; "52.5, 13.4" gives latitude 52.5 and longitude 13.4, with no
     * accuracy or time set.
     */
    private fun position(): Task<Location> {
        val value = System.getProperty("bravelia.location")?.takeIf { it.isNotBlank() }
            ?: return Tasks.forResult<Location>(null)
        val (lat, lng) = value.split(",").map { it.trim().toDouble() }
        return Tasks.forResult(Location("bravelia-stub").apply { latitude = lat; longitude = lng })
    }

    override fun getLastLocation(): Task<Location> = position()
    /**
     * The request, priority and cancellation token are ignored here, while the library honours
     * them.
     */
    override fun getLastLocation(request: LastLocationRequest): Task<Location> = position()
    override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> = position()
    override fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken?): Task<Location> = position()

    /**
     * Every method routed here throws, whereas the library's client serves these calls.
     */
    private fun unsupported(): Nothing = throw UnsupportedOperationException("not in the location stand-in")

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = unsupported()
    override fun getLocationAvailability(): Task<LocationAvailability> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, e: Executor, l: LocationListener): Task<Void> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, l: LocationListener, looper: Looper?): Task<Void> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, c: LocationCallback, looper: Looper?): Task<Void> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, e: Executor, c: LocationCallback): Task<Void> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, p: PendingIntent): Task<Void> = unsupported()
    override fun removeLocationUpdates(l: LocationListener): Task<Void> = unsupported()
    override fun removeLocationUpdates(c: LocationCallback): Task<Void> = unsupported()
    override fun removeLocationUpdates(p: PendingIntent): Task<Void> = unsupported()
    override fun flushLocations(): Task<Void> = unsupported()
    override fun setMockMode(mode: Boolean): Task<Void> = unsupported()
    override fun setMockLocation(location: Location): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(r: DeviceOrientationRequest, e: Executor, l: DeviceOrientationListener): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(r: DeviceOrientationRequest, l: DeviceOrientationListener, looper: Looper?): Task<Void> = unsupported()
    override fun removeDeviceOrientationUpdates(l: DeviceOrientationListener): Task<Void> = unsupported()
}
