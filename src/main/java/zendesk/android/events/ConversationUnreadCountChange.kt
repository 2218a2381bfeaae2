package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to a conversation unread count change.
 */
public data class ConversationUnreadCountChange
/**
 * Counts are plain Int, so nothing here enforces non-negative values.
 */
@InternalZendeskApi
constructor(
    val totalUnreadMessagesCount: Int,
    val conversationId: String,
    val unreadCountInConversation: Int,
)
