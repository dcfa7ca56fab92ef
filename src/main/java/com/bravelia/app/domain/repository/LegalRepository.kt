/*
 * Declares calls to fetch the active legal document of a type, record acceptance of that type, and
 * read overall consent status.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.ConsentStatus
import com.bravelia.app.domain.model.LegalDocument
import com.bravelia.app.domain.model.LegalDocumentType

interface LegalRepository {
    suspend fun getActive(type: LegalDocumentType): Result<LegalDocument>
    suspend fun accept(type: LegalDocumentType): Result<Unit>
    suspend fun getConsentStatus(): Result<ConsentStatus>
}
