package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to assigning an agent to a conversation.
 */
public data class ConversationAgentAssignedDetails
/**
 * Only construction is marked internal; conversationId remains publicly readable.
 */
@InternalZendeskApi
constructor(
    val conversationId: String,
)
