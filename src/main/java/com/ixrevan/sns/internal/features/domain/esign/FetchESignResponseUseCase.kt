/*
 * Fetches the e-sign submission response from the repository and returns it wrapped in a Result.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository

internal class FetchESignResponseUseCase {

    suspend fun fetchResponse(repo: ApplicantRepository): Result<ESignSubmissionResponse> = try {
        // A null response becomes an SNSGeneralException, which the catch below turns into a
        // failure, so callers never get a null success.
        Result.success(repo.fetchESignResponse() ?: throw SNSGeneralException())
    } catch (e: Exception) {
        Result.failure(e)
    }

}
