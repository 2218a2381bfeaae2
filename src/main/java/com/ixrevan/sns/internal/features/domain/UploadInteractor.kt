/*
 * Posts a payment method's proof through CommonRepository and then reloads the applicant.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.base.toLog1
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadRequest
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** Submits a payment method's proof to the server once its photos were sent. */
class UploadInteractor(
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) {
    /**
     * The server's answer is dropped; a failure is replaced by what toLog1 returns, and the
     * applicant reload runs only after success, its result unread.
     */
    suspend fun upload(request: UploadRequest): Result<Unit> = runCatching {
        commonRepository.postJson("applicants/${commonRepository.applicantId}/paymentMethods", request)
        Unit
    }.recoverCatching { throw commonRepository.toLog1(it) }
        .onSuccess { dynamicRepository.getApplicant(force = true) }
}
