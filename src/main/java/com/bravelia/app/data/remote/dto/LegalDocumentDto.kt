/*
 * A legal document's text together with the version string it carries.
 */
package com.bravelia.app.data.remote.dto

data class LegalDocumentDto(
    val version: String,
    val content: String,
)
