package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to a conversation served by an agent, including agent information.
 */
public data class ConversationServedByAgentDetails
/**
 * agentMessageSource separates workspace from Copilot messages; all four fields count toward
 * equality.
 */
@InternalZendeskApi
constructor(
    val agentDisplayName: String,
    val agentId: String,
    val agentMessageSource: AgentMessageSource,
    val conversationId: String,
)
