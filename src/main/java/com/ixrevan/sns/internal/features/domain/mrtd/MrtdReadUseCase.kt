/*
 * Ties a document's MrtdReader to the upload of its DG1 data; subclasses fix only the type name.
 * reader.read must succeed before submit, which posts the machine-readable zone's fields as JSON
 * and returns them.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdIdCardDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportDocument

/**
 * The chip read of one document: the reader with the document's key, and the submission of what
 * the chip holds (DG1's machine-readable zone) to the server.
 */
internal abstract class MrtdReadUseCase(
    private val dependencies: AppDependencies,
    val document: MrtdDocument,
) {
    /**
     * One reader per use case, so submit sends whatever its last successful read left in dg1.
     */
    val reader = MrtdReader(document)

    /** The document type that the server files the chip data under. */
    abstract val idDocType: String

    /** Sends the chip's data of the last read; fails when nothing was read. */
    suspend fun submit(): Result<Map<String, String>> = runCatching {
        val mrz = checkNotNull(reader.dg1) { "The chip was not read" }.mrzInfo
        // A linked map keeps the fields in this order in the posted JSON; filler '<' in the given
        // names becomes spaces, so "ANNA<MARIA<<" gives "ANNA MARIA", while lastName goes as read.
        val data = linkedMapOf(
            "idDocType" to idDocType,
            "country" to mrz.issuingState,
            "number" to mrz.documentNumber,
            "lastName" to mrz.primaryIdentifier,
            "firstName" to mrz.secondaryIdentifier.replace('<', ' ').trim(),
            "dob" to mrz.dateOfBirth,
            "validUntil" to mrz.dateOfExpiry,
        )
        val repository = dependencies.commonRepository
        repository.postJson("applicants/${repository.applicantId}/info/mrtd", data)
        // The returned map is the one posted, reached only after the post succeeded.
        data
    }
}

internal class PassportMrtdReadUseCase(dependencies: AppDependencies, document: MrtdPassportDocument) :
    MrtdReadUseCase(dependencies, document) {
    override val idDocType: String get() = "PASSPORT"
}

internal class IdCardMrtdReadUseCase(dependencies: AppDependencies, document: MrtdIdCardDocument) :
    MrtdReadUseCase(dependencies, document) {
    override val idDocType: String get() = "ID_CARD"
}
