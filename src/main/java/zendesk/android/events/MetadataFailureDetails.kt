package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to a Conversation Metadata failure.
 */
public data class MetadataFailureDetails
/**
 * conversationId may be null, while reason is always required.
 */
@InternalZendeskApi
constructor(val conversationId: String?, val reason: String)
