/*
 * Converts the REST DTOs into the public model: messages, conversations and carousel cards.
 * Missing optional text, sizes and flags become empty strings, zero and false instead of nulls.
 * Carousel actions of an unknown type are dropped, and so are link and webview actions without a
 * uri.
 */
package zendesk.conversationkit.android.internal.rest

import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.AuthorType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationStatus
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageItem
import zendesk.conversationkit.android.model.MessageItemSize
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
        "carousel" -> MessageContent.Carousel(items.orEmpty().map { it.toMessageItem() })
        else -> MessageContent.Text(text.orEmpty())
    },
    metadata = metadata,
)

/**
 * The given user id becomes both ids of the myself participant. Each message's received seconds
 * become milliseconds (1.5 gives 1500, and a missing time gives 0, which sorts first), and the
 * list is sorted oldest first whatever order the server sent. Status is CLOSED only for "closed";
 * any other or missing value gives ACTIVE.
 */
internal fun ConversationDto.toConversation(userId: String): Conversation = Conversation(
    id = id,
    displayName = displayName,
    status = if (status == "closed") ConversationStatus.CLOSED else ConversationStatus.ACTIVE,
    myself = Participant(id = userId, userId = userId),
    messages = messages.orEmpty().map { it.toMessage() }.sortedBy { it.received },
    hasPrevious = hasPrevious ?: false,
    metadata = metadata,
    isDefault = isDefault ?: false,
)

/** A carousel card; buttons of kinds the screen does not show (reply, buy, ...) are left out. */
internal fun MessageItemDto.toMessageItem(): MessageItem = MessageItem(
    title = title.orEmpty(),
    description = description,
    mediaUrl = mediaUrl,
    mediaType = mediaType,
    actions = actions.orEmpty().mapNotNull { action ->
        when (action.type) {
            "link", "webview" -> action.uri?.let { MessageAction.Link(action.id, action.text.orEmpty(), it) }
            "postback" -> MessageAction.Postback(action.id, action.text.orEmpty(), action.payload.orEmpty())
            else -> null
        }
    },
    size = if (size == "compact") MessageItemSize.COMPACT else MessageItemSize.LARGE,
)
