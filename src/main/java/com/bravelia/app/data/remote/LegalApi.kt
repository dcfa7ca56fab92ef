/*
 * Retrofit calls that read consent status, fetch the active document of a given type, and post an
 * acceptance.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.AcceptLegalRequest
import com.bravelia.app.data.remote.dto.ConsentStatusDto
import com.bravelia.app.data.remote.dto.LegalDocumentDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LegalApi {
    @GET("legal/status/me")
    suspend fun getConsentStatus(): ConsentStatusDto

    @GET("legal/{type}")
    suspend fun getActive(@Path("type") type: String): LegalDocumentDto

    /**
     * With no declared return type the response body is ignored, but a failed call still throws.
     */
    @POST("legal/accept")
    suspend fun accept(@Body request: AcceptLegalRequest)
}
