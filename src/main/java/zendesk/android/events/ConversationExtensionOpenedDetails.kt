package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to a Conversation Extension being opened.
 */
public data class ConversationExtensionOpenedDetails
/**
 * Shares its fields with the displayed details, yet instances of the two never compare equal.
 */
@InternalZendeskApi
constructor(
    /**
     * Unique Id of the extended Conversation.
     */
    val conversationId: String,
    /**
     * The url of the conversation extension opened.
     */
    val url: String,
)
