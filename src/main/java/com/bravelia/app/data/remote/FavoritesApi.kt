/*
 * Retrofit endpoint posting a toggle request and returning the toggle response.
 */
package com.bravelia.app.data.remote

import retrofit2.http.Body
import retrofit2.http.POST

interface FavoritesApi {
    @POST("favorites/toggle") suspend fun toggle(@Body request: ToggleFavoriteRequest): ToggleFavoriteResponse
}
