/*
 * Retrofit endpoints for company verification, each keyed by companyId in the path: read the
 * current status, request a code, then confirm it.
 */
package com.bravelia.app.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface VerificationApi {
    @GET("companies/{companyId}/verification/status")
    suspend fun getStatus(@Path("companyId") companyId: String): VerificationStatusDto

    @POST("companies/{companyId}/verification/request")
    suspend fun requestCode(
        @Path("companyId") companyId: String,
        @Body request: RequestVerificationRequest,
    ): RequestVerificationResponseDto

    /**
     * Confirming returns the same status shape as getStatus, so callers can refresh state from the
     * reply.
     */
    @POST("companies/{companyId}/verification/confirm")
    suspend fun confirmCode(
        @Path("companyId") companyId: String,
        @Body request: ConfirmVerificationRequest,
    ): VerificationStatusDto
}
