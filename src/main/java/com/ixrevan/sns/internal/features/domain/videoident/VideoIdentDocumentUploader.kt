/*
 * Uploads one document image for the applicant and returns the resulting document flags as a
 * Result. Applicant data is loaded first, but its only use is to fill in the country when the
 * caller passes none. The upload counts as a success only when it returns non-null flags. Any
 * exception, whether from the load or the upload, is passed to commonRepository.toLog1 and its
 * result becomes the failure.
 */
package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.domain.base.toLog1
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteDocumentFlags
import com.ixrevan.sns.internal.features.data.repository.applicant.VideoIdentApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import java.io.File

internal class VideoIdentDocumentUploader(
    private val commonRepository: CommonRepository,
    private val applicantRepository: VideoIdentApplicantRepository,
    private val dynamicRepository: DynamicRepository
) {
    suspend operator fun invoke(
        type: DocumentType?,
        field: String?,
        idDocumentSubSetType: IdentitySide?,
        country: String?,
        image: File?
    ): Result<RemoteDocumentFlags> = try {
        // This load runs on every call, even when a country is given, so a failed load also fails
        // the upload.
        val applicantData = dynamicRepository.load()
        // Without an explicit country: first document country, then the applicant's, then "ATA"
        val country = country
            ?: applicantData.documentsInfo().documents().firstOrNull { !it.country.isNullOrEmpty() }?.country
            ?: applicantData.country()
            ?: "ATA"

        val flags = applicantRepository.uploadDocument(
            country,
            image,
            field,
            idDocumentSubSetType,
            documentType = type
        )
        // A null response from uploadDocument becomes a failure with SNSException.Unknown, not a
        // success holding null.
        if (flags != null) {
            Result.success(flags)
        } else {
            Result.failure(SNSException.Unknown())
        }
    } catch (e: Exception) {
        Result.failure(commonRepository.toLog1(e))
    }
}
