package com.bravelia.app.domain.model

/**
 * apiValue is the path segment of legal/{type} and the type sent with an acceptance.
 */
enum class LegalDocumentType(val apiValue: String) {
    /**
     * Renaming a value changes both the request path and the acceptance payload.
     */
    TERMS("terms"),
    PRIVACY("privacy"),
}
