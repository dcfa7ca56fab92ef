/*
 * Company verification state and its verified channels, as returned by getStatus and confirmCode.
 */
package com.bravelia.app.data.remote

data class VerificationStatusDto(
    val verificationStatus: String,
    val verifiedChannels: List<String>,
)
