/*
 * Defines the e-sign request bodies as plain field maps, plus the step's server state. Every
 * payload kind shares the fields map, so one submit call can send any of them as a JSON object.
 */
package com.ixrevan.sns.internal.features.data.model.esign

/** A body sent to the e-sign endpoint. */
sealed interface ESignPayload {
    val fields: Map<String, Any?>
}

/** The applicant's acceptance of the documents to sign. */
data class ESignAcceptedRequest(override val fields: Map<String, Any?>) : ESignPayload

/** A request to start signing, with the signer's data. */
data class ESignRequest(override val fields: Map<String, Any?>) : ESignPayload

/** An update of a signing in progress (e.g. the confirmation code). */
data class ESignUpdateRequest(override val fields: Map<String, Any?>) : ESignPayload

/** The server's state of the e-sign step. */
data class ESignSubmissionResponse(
    val status: String? = null,
    val documentIds: List<Int>? = null,
    val message: String? = null,
)
