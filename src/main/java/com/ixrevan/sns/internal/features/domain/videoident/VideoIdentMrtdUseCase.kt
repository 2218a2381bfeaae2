/*
 * Fetches MRTD data for the applicant and returns it only when its status equals 1. Any other
 * status, or any thrown exception, is passed through commonRepository.toLog1 and returned as a
 * failure.
 */
package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.domain.base.toLog1
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteMrtdResult
import com.ixrevan.sns.internal.features.data.repository.applicant.VideoIdentApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

internal class VideoIdentMrtdUseCase(
    private val commonRepository: CommonRepository,
    private val applicantRepository: VideoIdentApplicantRepository
) {

    suspend operator fun invoke(): Result<RemoteMrtdResult> = try {
        val result = applicantRepository.loadMrtdData()
        if (result.status() != 1) {
            // The details and code go into the message, so details "x" with code 5 produce "d=x,
            // c=5". That message is wrapped in SNSException.Unknown.
            val message = "d=${result.details()}, c=${result.code()}"
            Result.failure(commonRepository.toLog1(SNSException.Unknown(Exception(message))))
        } else {
            Result.success(result)
        }
    } catch (e: Exception) {
        Result.failure(commonRepository.toLog1(e))
    }
}
