/*
 * Loads the applicant's video ident data and wraps it in a Result; a null value is still a
 * success, and any exception is mapped through mapException instead of being thrown.
 */
package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.internal.core.domain.base.mapException
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

class VideoIdentUseCase(
    private val commonRepository: CommonRepository,
    private val applicantRepository: ApplicantRepository
) {

    suspend fun fetchVideoIdent(): Result<VideoIdentApplicantData?> {
        return try {
            Result.success(applicantRepository.getVideoIdent())
        } catch (e: Exception) {
            Result.failure(mapException(commonRepository, e))
        }
    }
}
