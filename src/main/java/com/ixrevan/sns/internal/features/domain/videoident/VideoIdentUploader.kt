/*
 * Uploads one document file for video ident, first reloading the applicant so a country can be
 * chosen when none is passed in. The country comes from the argument, else the first document with
 * a non-empty country, else the applicant's own country, else a fixed code. A null upload reply
 * becomes SNSException.Unknown and any exception goes through mapException, so callers get a
 * Result instead of a throw.
 */
package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.domain.base.mapException
import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteDocumentFlags
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

import java.io.InputStream

class VideoIdentUploader(
    private val commonRepository: CommonRepository,
    private val applicantRepository: ApplicantRepository,
    private val dynamicRepository: DynamicRepository,
) {

    suspend fun uploadDocument(
        documentType: DocumentType,
        fileName: String,
        identitySide: IdentitySide,
        country: String?,
        documentStream: InputStream
    ): Result<RemoteDocumentFlags> {
        return try {
            // The applicant is reloaded with force = true even when a country is given; if this
            // call throws, nothing is uploaded and the catch maps the error.
            val applicant: ApplicantData = dynamicRepository.getApplicant(force = true)
            val remoteDocument = applicantRepository.uploadDocument(
                country ?: applicant.let {
                    val documentSets = it.documentSets()
                    val documents = documentSets.documents()
                    // Null and empty document countries are skipped, so documents with countries
                    // "", null, "DEU" yield "DEU".
                    documents.firstNotNullOfOrNull { document -> document.country.takeIf { it?.isNotEmpty() == true } }
                        ?: it.country()
                } ?: "ATA", // fallback country code when neither the documents nor the applicant have one
                documentStream,
                fileName,
                identitySide,
                documentType = documentType
            )
            if (remoteDocument != null) {
                Result.success(remoteDocument)
            } else {
                Result.failure(SNSException.Unknown())
            }
        } catch (e: Exception) {
            Result.failure(mapException(commonRepository, e))
        }
    }

}
