/*
 * Records the applicant's acceptance by submitting a fixed accepted=true request through the
 * repository, wrapping the response or any error in a Result.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.model.esign.ESignAcceptedRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository

internal class SubmitESignAcceptanceUseCase {

    suspend fun submitAcceptance(repo: ApplicantRepository): Result<ESignSubmissionResponse> = try {
        // A null response is thrown as an SNSGeneralException and caught below as a failure.
        Result.success(repo.submit(ESignAcceptedRequest(mapOf("accepted" to true))) ?: throw SNSGeneralException("Response null"))
    } catch (e: Exception) {
        Result.failure(e)
    }

}
