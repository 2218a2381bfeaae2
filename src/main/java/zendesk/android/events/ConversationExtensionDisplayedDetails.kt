package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to a Conversation Extension being displayed to the user.
 */
public data class ConversationExtensionDisplayedDetails
/**
 * Two instances are equal only when both conversationId and url match.
 */
@InternalZendeskApi
constructor(
    /**
     * Unique Id of the extended Conversation.
     */
    val conversationId: String,
    /**
     * The url of the conversation extension displayed.
     */
    val url: String,
)
