package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to a conversation that requested an agent.
 */
public data class ConversationWithAgentRequestedDetails
/**
 * Holds only the conversation id; building an instance is marked internal.
 */
@InternalZendeskApi
constructor(
    val conversationId: String,
)
