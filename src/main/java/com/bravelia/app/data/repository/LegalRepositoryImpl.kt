/*
 * Fetches the active legal documents and the user's consent status from the remote legal API, and
 * records acceptance through it, mapping each response into domain models. Each method wraps its
 * single API call in runCatching, so callers get a Result instead of a thrown exception.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.LegalApi
import com.bravelia.app.data.remote.dto.AcceptLegalRequest
import com.bravelia.app.domain.model.ConsentItem
import com.bravelia.app.domain.model.ConsentStatus
import com.bravelia.app.domain.model.LegalDocument
import com.bravelia.app.domain.model.LegalDocumentType
import com.bravelia.app.domain.repository.LegalRepository
import javax.inject.Inject

/**
 * Implementación del contrato [LegalRepository].
 *
 * Wrapper 1:1: delega al [LegalApi] convirtiendo `LegalDocumentDto` /
 * `ConsentStatusDto` a sus contrapartes en domain. Cualquier excepción
 * (network, parse, etc.) se envuelve como `Result.failure(throwable)`.
 */
class LegalRepositoryImpl @Inject constructor(
    private val api: LegalApi,
) : LegalRepository {

    override suspend fun getActive(type: LegalDocumentType): Result<LegalDocument> =
        runCatching {
            val dto = api.getActive(type.apiValue)
            // The type in the result is the one the caller asked for, not a value read from the
            // response; only the version and the content come from the DTO.
            LegalDocument(type = type, version = dto.version, content = dto.content)
        }

    override suspend fun getConsentStatus(): Result<ConsentStatus> =
        runCatching {
            val dto = api.getConsentStatus()
            // Terms and privacy are mapped separately into their own ConsentItem, and each keeps
            // its own accepted flag and current version.
            ConsentStatus(
                terms = ConsentItem(
                    accepted = dto.terms.accepted,
                    currentVersion = dto.terms.currentVersion,
                ),
                privacy = ConsentItem(
                    accepted = dto.privacy.accepted,
                    currentVersion = dto.privacy.currentVersion,
                ),
            )
        }

    override suspend fun accept(type: LegalDocumentType): Result<Unit> =
        runCatching {
            api.accept(AcceptLegalRequest(type = type.apiValue))
            // Unit is returned explicitly, so the block yields Unit whatever api.accept returns.
            Unit
        }
}
