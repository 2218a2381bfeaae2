package zendesk.conversationkit.android.internal.user

import zendesk.conversationkit.android.model.User

/** The id of the user's default conversation, else of its first; the user must have one. */
internal val User.defaultConversationId: String
    get() = (conversations.firstOrNull { it.isDefault } ?: conversations.first()).id
