package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.ConfirmVerificationRequest
import com.bravelia.app.data.remote.RequestVerificationRequest
import com.bravelia.app.data.remote.VerificationApi
import com.bravelia.app.data.remote.VerificationStatusDto
import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.model.VerificationCodeRequest
import com.bravelia.app.domain.model.VerificationState
import com.bravelia.app.domain.repository.VerificationRepository
import javax.inject.Inject

/**
 * Channels travel as their apiValue; every call returns a Result.
 */
class VerificationRepositoryImpl @Inject constructor(
    private val api: VerificationApi,
) : VerificationRepository {

    override suspend fun getStatus(companyId: String): Result<VerificationState> = runCatching {
        api.getStatus(companyId).toDomain()
    }

    override suspend fun requestCode(
        companyId: String,
        channel: VerificationChannel,
    ): Result<VerificationCodeRequest> = runCatching {
        val dto = api.requestCode(companyId, RequestVerificationRequest(channel.apiValue))
        // The channel in the result is the one passed in, not read from the response; destination
        // and devCode pass through as received.
        VerificationCodeRequest(channel = channel, destination = dto.destination, devCode = dto.devCode)
    }

    override suspend fun confirmCode(
        companyId: String,
        channel: VerificationChannel,
        code: String,
    ): Result<VerificationState> = runCatching {
        api.confirmCode(companyId, ConfirmVerificationRequest(channel.apiValue, code)).toDomain()
    }
}

/**
 * Channel strings the app does not know are left out of the set.
 */
private fun VerificationStatusDto.toDomain() = VerificationState(
    status = verificationStatus,
    verifiedChannels = verifiedChannels.mapNotNull { value ->
        VerificationChannel.entries.firstOrNull { it.apiValue == value }
    }.toSet(),
)
