/*
 * Defines the events the SDK pushes to the host app during the flow, and the single-method handler
 * that receives them. Each event is a data class, so two events with equal fields compare equal.
 */
package com.ixrevan.sns.core.data.listener

/** What the SDK tells the host app while the applicant goes through the flow. */
sealed class SNSEvent {
    /** A country was chosen; [isUserAction] is false when the SDK preselected it. */
    data class CountrySelected(val countryCode: String, val isUserAction: Boolean) : SNSEvent()

    /** A document type (or eKYC source) was chosen for the country. */
    data class DocumentTypeSelected(val countryCode: String, val idDocType: String) : SNSEvent()

    /** A document's photo reached the server. */
    data class DocumentUploaded(val idDocSetType: String, val idDocType: String?) : SNSEvent()
}

/** The host app's receiver of [SNSEvent]s. */
fun interface SNSEventHandler {
    /**
     * Called once for each event. Being a fun interface, it can be supplied as a lambda.
     */
    fun onEvent(event: SNSEvent)
}
