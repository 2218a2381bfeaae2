/*
 * Value carrying a conversation id that may be null.
 */
package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

public data class MetadataSuccessDetails @InternalZendeskApi constructor(
    val conversationId: String?
)
