/*
 * Models the applicant answer: the required document sets, each with its accepted types, and the
 * container of sent documents.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** The applicant as the server returns it: the document sets it must pass and the documents it sent. */
data class ApplicantData(
    val id: String,
    val documentSets: List<DocumentData>,
    val documentContainer: DocumentContainer?,
) {
    /**
     * The first set of that type, or null when the applicant has none.
     */
    fun getDocumentData(type: DocumentType): DocumentData? = documentSets.firstOrNull { it.type == type }
}

/** A required document set with the document types it accepts. */
data class DocumentData(val type: DocumentType, val types: List<String>) {
    /** A set that is a portrait selfie: its only accepted type is SELFIE. */
    fun isSelfie(): Boolean = types.isNotEmpty() && types.all { it == "SELFIE" }
}

/**
 * The documents the applicant has sent, each with its review status.
 */
data class DocumentContainer(val documents: List<Document>)

/** The applicant's verification session, as a preview that sends on open sees it (nothing reads its parts). */
class SessionInfo

/** The level of the applicant, as a preview that sends on open sees it (nothing reads its parts). */
class LevelInfo
