/*
 * Pairs the terms and privacy consent states.
 */
package com.bravelia.app.domain.model

data class ConsentStatus(
    val terms: ConsentItem,
    val privacy: ConsentItem
) {
    /**
     * True only when both consents are accepted; their versions are not compared.
     */
    val allAccepted: Boolean
        get() = terms.accepted && privacy.accepted
}
