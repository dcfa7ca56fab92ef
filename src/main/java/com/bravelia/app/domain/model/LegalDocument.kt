/*
 * One legal text of a given type and version, with its content.
 */
package com.bravelia.app.domain.model

data class LegalDocument(
    val type: LegalDocumentType,
    val version: String,
    val content: String,
)
