/*
 * Declares the Retrofit endpoints for companies. The "mine" listing returns MyCompanyDto items,
 * while reading, creating, updating, suspending and reactivating one company each return the full
 * CompanyDetailDto. Delete returns nothing.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.CompanyDetailDto

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface CompaniesApi {
    @GET("companies/mine")
    suspend fun mine(): List<MyCompanyDto>

    @GET("companies/{id}/manage")
    suspend fun getManaged(@Path("id") id: String): CompanyDetailDto

    @POST("companies")
    suspend fun create(@Body request: CreateCompanyRequest): CompanyDetailDto

    @PATCH("companies/{id}")
    suspend fun update(
        @Path("id") id: String,
        @Body request: UpdateCompanyRequest,
    ): CompanyDetailDto

    @DELETE("companies/{id}")
    suspend fun delete(@Path("id") id: String)

    /**
     * A function named suspend is legal because suspend is a soft keyword in Kotlin, so the
     * modifier before fun and the name do not clash.
     */
    @POST("companies/{id}/suspend")
    suspend fun suspend(@Path("id") id: String): CompanyDetailDto

    @POST("companies/{id}/reactivate")
    suspend fun reactivate(@Path("id") id: String): CompanyDetailDto
}
