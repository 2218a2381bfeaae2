/*
 * Submits a caller-built e-sign update through the repository; runCatching turns a null response,
 * thrown as a plain Exception, or any other error into a failed Result.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignUpdateRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository

internal class SubmitESignPayloadUseCase {

    suspend fun submitPayload(repo: ApplicantRepository, update: ESignUpdateRequest): Result<ESignSubmissionResponse> = runCatching {
        repo.submit(update) ?: throw Exception("Response null")
    }

}
