/*
 * Public data model of users, conversations and messages. All are immutable data classes, so
 * UserActionProcessorRepository changes them by copying and storing the copy. MessageContent's
 * type string is the body type sendMessage sends. Message.localId ties a server-confirmed message
 * to the pending copy it replaced.
 */
package zendesk.conversationkit.android.model

import java.util.concurrent.TimeUnit

/** A messaging user: the signed-in (or anonymous) end user with their conversations. */
data class User(
    val id: String,
    val externalId: String? = null,
    val jwt: String? = null,
    val sessionToken: String? = null,
    val locale: String? = null,
    val conversations: List<Conversation> = emptyList(),
    val givenName: String? = null,
    val surname: String? = null,
    val email: String? = null,
)

/** One participant of a conversation. */
data class Participant(
    val id: String,
    val userId: String,
    val unreadCount: Int = 0,
)

enum class ConversationStatus { ACTIVE, CLOSED }

/** Who wrote a message, and as which kind of sender. */
data class Author(
    val userId: String = "",
    val role: AuthorType = AuthorType.USER,
    val displayName: String? = null,
    val avatarUrl: String? = null,
)

enum class AuthorType { USER, BUSINESS, BOT }

/**
 * createPendingMessage sets PENDING, the server's reply gives SENT, and a send that throws sets
 * FAILED. Only a FAILED message may be sent again.
 */
enum class MessageStatus { PENDING, SENT, FAILED }

/** What a message holds. */
sealed class MessageContent(val type: String) {
    /**
     * These type strings go to the server unchanged, so renaming one changes the request.
     */
    data class Text(val text: String) : MessageContent("text")

    data class File(val text: String, val mediaUrl: String, val mediaType: String, val mediaSize: Long, val altText: String? = null) :
        MessageContent("file")

    data class Image(val text: String, val mediaUrl: String, val mediaType: String, val mediaSize: Long) :
        MessageContent("image")

    /** A row of cards, each with its own buttons. */
    data class Carousel(val items: List<MessageItem>) : MessageContent("carousel")
}

/** One card of a carousel. */
data class MessageItem(
    val title: String,
    val description: String? = null,
    val mediaUrl: String? = null,
    val mediaType: String? = null,
    val actions: List<MessageAction> = emptyList(),
    val size: MessageItemSize = MessageItemSize.LARGE,
)

/** A button of a card: a link opens [Link.uri]; a postback is sent back to the business. */
sealed class MessageAction {
    abstract val id: String
    abstract val text: String

    data class Link(override val id: String, override val text: String, val uri: String) : MessageAction()

    data class Postback(override val id: String, override val text: String, val payload: String, val isLoading: Boolean = false) :
        MessageAction()
}

/**
 * received orders messages: the repository sorts by it, compares pages by it, and divides it by
 * 1000 for its paging cursor. localId defaults to id until a server reply replaces id.
 */
data class Message(
    val id: String,
    val author: Author,
    val status: MessageStatus,
    val received: Long,
    val content: MessageContent,
    val localId: String = id,
    val metadata: Map<String, Any>? = null,
) {
    /** Whether [participant]'s user wrote this message. */
    fun isAuthoredBy(participant: Participant?): Boolean = participant != null && author.userId == participant.userId
}

/**
 * hasPrevious comes from the last page fetched; a page that omits it leaves false.
 */
data class Conversation(
    val id: String,
    val displayName: String? = null,
    val status: ConversationStatus = ConversationStatus.ACTIVE,
    val myself: Participant? = null,
    val messages: List<Message> = emptyList(),
    val hasPrevious: Boolean = false,
    val metadata: Map<String, Any>? = null,
    /** The user's main conversation, the one the conversation screen opens. */
    val isDefault: Boolean = false,
)

/** How often, and how long apart, failed REST calls are tried again. */
data class RestRetryPolicy(
    val maxRetries: Int = 3,
    val regular: Long = 30,
    val timeUnit: TimeUnit = TimeUnit.SECONDS,
)
