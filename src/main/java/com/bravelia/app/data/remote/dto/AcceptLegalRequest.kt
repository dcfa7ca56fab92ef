package com.bravelia.app.data.remote.dto

/**
 * type is a LegalDocumentType apiValue ("terms" or "privacy").
 */
data class AcceptLegalRequest(val type: String)
