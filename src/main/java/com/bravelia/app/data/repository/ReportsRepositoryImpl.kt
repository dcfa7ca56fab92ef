/*
 * Files a report against a company through ReportsApi, sending the reason as its apiValue; any
 * thrown error comes back as a failed Result.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.CreateReportRequest
import com.bravelia.app.data.remote.ReportsApi
import com.bravelia.app.domain.model.ReportReason
import com.bravelia.app.domain.repository.ReportsRepository
import javax.inject.Inject

class ReportsRepositoryImpl @Inject constructor(private val api: ReportsApi) : ReportsRepository {

    override suspend fun reportCompany(companyId: String, reason: ReportReason, details: String?): Result<Unit> = runCatching {
        api.create(CreateReportRequest(targetType = "company", targetId = companyId, reason = reason.apiValue, details = details))
        // The API response is discarded, so the block yields Unit whatever create returns.
        Unit
    }
}
