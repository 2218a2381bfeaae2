package zendesk.conversationkit.android.internal.rest

import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.AuthorType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationStatus
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.conversationkit.android.model.Participant

/** A server message; unknown roles count as the business, times are seconds. */
internal fun MessageDto.toMessage(): Message = Message(
    id = id,
    author = Author(
        userId = authorId.orEmpty(),
        role = when (role) {
            "appUser", "user" -> AuthorType.USER
            "bot" -> AuthorType.BOT
            else -> AuthorType.BUSINESS
        },
        displayName = name,
        avatarUrl = avatarUrl,
    ),
    status = MessageStatus.SENT,
    received = ((received ?: 0.0) * 1000).toLong(),
    content = when (type) {
        "file" -> MessageContent.File(text.orEmpty(), mediaUrl.orEmpty(), mediaType.orEmpty(), mediaSize ?: 0)
        "image" -> MessageContent.Image(text.orEmpty(), mediaUrl.orEmpty(), mediaType.orEmpty(), mediaSize ?: 0)
        else -> MessageContent.Text(text.orEmpty())
    },
    metadata = metadata,
)

internal fun ConversationDto.toConversation(userId: String): Conversation = Conversation(
    id = id,
    displayName = displayName,
    status = if (status == "closed") ConversationStatus.CLOSED else ConversationStatus.ACTIVE,
    myself = Participant(id = userId, userId = userId),
    messages = messages.orEmpty().map { it.toMessage() }.sortedBy { it.received },
    hasPrevious = hasPrevious ?: false,
    metadata = metadata,
)
