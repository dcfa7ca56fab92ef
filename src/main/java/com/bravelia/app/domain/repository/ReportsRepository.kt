/*
 * Declares one suspending call that reports a company, with optional details.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.ReportReason

interface ReportsRepository {
    suspend fun reportCompany(companyId: String, reason: ReportReason, details: String?): Result<Unit>
}
