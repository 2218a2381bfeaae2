/*
 * Sends an MRTD error for a user's document through the applicant repository and turns the outcome
 * into a Result, so a failed send is logged rather than thrown to the caller.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.log.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class MrtdErrorReporter(
    private val applicantRepository: ApplicantRepository,
) {

    constructor(dependencies: AppDependencies) : this(
        applicantRepository = dependencies.applicantRepository(),
    )

    suspend fun sendMrtdError(
        userId: String,
        country: String,
        documentType: String,
        error: MRTDError,
    ): Result<Unit> {
        return runCatching {
            // NonCancellable lets the send run to completion even if the calling coroutine is
            // cancelled, and Dispatchers.IO moves the network work off the caller's thread.
            withContext(NonCancellable + Dispatchers.IO) {
                applicantRepository.sendMrtdError(userId, country, documentType, error)
            }
        }.onFailure { throwable ->
            AppLogger.e("SumSubNfc", "Failed to send MRTD error", throwable)
        }.map { Unit }
    }
}
