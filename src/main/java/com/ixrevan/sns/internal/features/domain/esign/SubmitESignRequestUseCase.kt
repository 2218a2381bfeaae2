/*
 * Submits an e-sign request through the repository and returns the response as a Result.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository

internal class SubmitESignRequestUseCase {

    suspend fun submitRequest(repo: ApplicantRepository, request: ESignRequest): Result<ESignSubmissionResponse> = runCatching {
        // A null response is thrown as an SNSGeneralException with message Response null, which
        // runCatching returns to callers as a failure.
        repo.submit(request) ?: throw SNSGeneralException("Response null")
    }

}
