/*
 * Holds a status string plus the channels already verified; as a Set it cannot list a channel
 * twice.
 */
package com.bravelia.app.domain.model

data class VerificationState(
    val status: String,
    val verifiedChannels: Set<VerificationChannel>,
)
