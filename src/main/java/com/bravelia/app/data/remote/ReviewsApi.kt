package com.bravelia.app.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Reviews of one company; posting again replaces the user's earlier review of that company.
 */
interface ReviewsApi {
    /**
     * Returns the company's whole list; no paging parameters are sent.
     */
    @GET("companies/{companyId}/reviews")
    suspend fun list(@Path("companyId") companyId: String): List<ReviewDto>

    /**
     * No response body; a non-2xx reply throws instead of returning.
     */
    @POST("companies/{companyId}/reviews")
    suspend fun upsert(
        @Path("companyId") companyId: String,
        @Body request: CreateReviewRequest,
    )
}
