/*
 * A single-method listener, usable as a lambda, that Zendesk calls for each dispatched event, plus
 * the details value for a new-conversation tap.
 */
package zendesk.android.events

/** Receives the SDK's events. */
fun interface ZendeskEventListener {
    fun onEvent(event: ZendeskEvent)
}

/** Details of a tap on the "new conversation" button. */
data class NewConversationButtonClickedDetails(val conversationId: String?)
