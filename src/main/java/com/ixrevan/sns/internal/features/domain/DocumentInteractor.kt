/*
 * Uploads one photo of a document step through CommonRepository, reads the server's answer into
 * Uploaded, then reloads the applicant with force. A failure is replaced by what toLog1 returns;
 * the reload runs only on success and its result is not looked at.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.domain.base.toLog1
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import java.io.File

/** Sends a document's photos to the server. */
class DocumentInteractor(
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) {
    /** What the server kept of one photo. */
    data class Uploaded(
        val imageId: String,
        val idDocType: String?,
        val country: String?,
        val warnings: List<String>,
        /** What the server read of the machine-readable zone ("number", "dob", "validUntil" as YYMMDD), if any. */
        val mrz: Map<String, String> = emptyMap(),
    )

    /**
     * Uploads the photo of one side as the given type and country. The server answers with the
     * image id and any warnings (such as a blurry or cut-off photo); no image id is a failure.
     */
    suspend fun upload(document: Document, country: String?, idDocType: String?, side: String?, file: File): Result<Uploaded> =
        runCatching {
            /**
             * An absent or zero-length file fails before any request is sent.
             */
            if (!file.isFile || file.length() == 0L) throw SNSGeneralException("Nothing to upload: ${file.name}")
            /**
             * Only non-null values are sent, so the server sees missing fields rather than nulls;
             * side travels as idDocSubType.
             */
            val metadata = buildMap {
                put("idDocSetType", document.type.value)
                country?.let { put("country", it) }
                idDocType?.let { put("idDocType", it) }
                side?.let { put("idDocSubType", it) }
            }
            /**
             * The type is chosen by extension alone: ".pdf" in any case is sent as PDF, everything
             * else as JPEG.
             */
            val mime = if (file.name.endsWith(".pdf", true)) "application/pdf" else "image/jpeg"
            val answer = commonRepository.postFile("applicants/${commonRepository.applicantId}/info/idDoc", metadata, file, mime)
            val imageId = answer.get("imageId")?.asString ?: throw SNSGeneralException("No image id in the answer")
            /**
             * Type and country from the answer win over those sent, which fill in when the answer
             * has none; mrz values are read as strings.
             */
            Uploaded(
                imageId = imageId,
                idDocType = answer.get("idDocType")?.asString ?: idDocType,
                country = answer.get("country")?.asString ?: country,
                warnings = answer.getAsJsonArray("warnings")?.map { it.asString }.orEmpty(),
                mrz = answer.getAsJsonObject("mrz")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty(),
            )
        }.recoverCatching { throw commonRepository.toLog1(it) }
            .onSuccess { dynamicRepository.getApplicant(force = true) }
}
