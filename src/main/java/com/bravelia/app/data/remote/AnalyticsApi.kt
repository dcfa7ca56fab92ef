/*
 * Posts one TrackEventRequest per call and reads no response body.
 */
package com.bravelia.app.data.remote

import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi {
    @POST("events")
    suspend fun track(@Body request: TrackEventRequest)
}
