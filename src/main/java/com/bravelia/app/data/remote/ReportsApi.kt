/*
 * Declares one suspending Retrofit call that posts a new report and returns its ReportDto.
 */
package com.bravelia.app.data.remote

import retrofit2.http.Body
import retrofit2.http.POST

interface ReportsApi {
    @POST("reports")
    suspend fun create(@Body request: CreateReportRequest): ReportDto
}
