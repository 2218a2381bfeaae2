/*
 * Loads the applicant through the repository and wraps the value in a success Result.
 */
package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.internal.core.domain.base.toLog1
import com.ixrevan.sns.internal.features.data.repository.applicant.VideoIdentApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

internal class VideoIdentApplicantUseCase(
    private val commonRepository: CommonRepository,
    private val applicantRepository: VideoIdentApplicantRepository
) {

    suspend operator fun invoke(): Result<Any?> = try {
        Result.success(applicantRepository.loadApplicant())
    } catch (e: Exception) {
        // Any exception, including cancellation, is not rethrown; the value returned by
        // commonRepository.toLog1(e) becomes the failure.
        Result.failure(commonRepository.toLog1(e))
    }
}
