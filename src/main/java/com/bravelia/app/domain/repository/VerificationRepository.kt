/*
 * Declares suspending company verification calls: read the status, request a code over a channel,
 * then confirm that code.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.model.VerificationCodeRequest
import com.bravelia.app.domain.model.VerificationState

interface VerificationRepository {
    suspend fun getStatus(companyId: String): Result<VerificationState>
    suspend fun requestCode(companyId: String, channel: VerificationChannel): Result<VerificationCodeRequest>
    /**
     * Returns a VerificationState, as getStatus does, rather than a bare Unit.
     */
    suspend fun confirmCode(companyId: String, channel: VerificationChannel, code: String): Result<VerificationState>
}
