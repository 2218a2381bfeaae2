/*
 * Defines what the conversation kit tells its listeners and what it needs from the app: the
 * connection states, the events, the listener and authentication callbacks, and the errors it
 * reports to callers. DefaultConversationKit sends every event through one dispatcher to the
 * listeners added with addEventListener, and it dispatches UserUpdated, ConversationUpdated and
 * MessageReceived itself.
 */
package zendesk.conversationkit.android

import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

/** Connection state: the network alone is CONNECTED; the realtime connection adds CONNECTING_REALTIME and CONNECTED_REALTIME. */
enum class ConnectionStatus { CONNECTED, CONNECTING_REALTIME, CONNECTED_REALTIME, DISCONNECTED }

/** What the conversation kit tells its listeners. */
sealed class ConversationKitEvent {
    data class ConnectionStatusChanged(val connectionStatus: ConnectionStatus) : ConversationKitEvent()
    data class UserUpdated(val user: User) : ConversationKitEvent()
    data class PersistedUserReceived(val user: User) : ConversationKitEvent()
    data class ConversationUpdated(val conversation: Conversation) : ConversationKitEvent()
    data class ConversationAddedSuccess(val conversation: Conversation) : ConversationKitEvent()
    /**
     * DefaultConversationKit dispatches this for a realtime message only when the repository added
     * it to a conversation, and a ConversationUpdated with that conversation follows right after.
     */
    data class MessageReceived(val message: Message, val conversationId: String) : ConversationKitEvent()
    data class MessageUpdated(val message: Message, val conversationId: String) : ConversationKitEvent()
    data class UserServedByAgent(val message: Message, val conversationId: String) : ConversationKitEvent()
    data class MetadataSuccess(val conversationId: String) : ConversationKitEvent()
    /**
     * Carries the conversation id with the cause, so a listener can tell which conversation's
     * metadata update failed.
     */
    data class MetadataFailure(val conversationId: String, val cause: Throwable) : ConversationKitEvent()
    data class SendMessageFailed(val cause: Throwable) : ConversationKitEvent()
    data class PushTokenPrepared(val pushToken: String) : ConversationKitEvent()
    /**
     * The token travels with the result, so a listener can match each outcome to the token it was
     * sent for.
     */
    data class PushTokenUpdateResult(val result: ConversationKitResult<Unit>, val pushToken: String) : ConversationKitEvent()
    data class UserAccessRevoked(val cause: Throwable?) : ConversationKitEvent()
}

/** Receives the conversation kit's events. */
fun interface ConversationKitEventListener {
    fun onEvent(event: ConversationKitEvent)
}

/** Asked for a new JWT when the current one is refused; hands it back through [onNewToken]. */
fun interface AuthenticationDelegate {
    /**
     * The implementation gets the refusal's error and hands a replacement JWT back by calling
     * onNewToken.
     */
    fun onInvalidAuth(error: Throwable, onNewToken: (String) -> Unit)
}

/** Errors the conversation kit reports to callers. */
sealed class ConversationKitError(message: String) : Exception(message) {
    /** The call needs a user that this session does not have (such as logging out when none is signed in). */
    class IncorrectAccessLevelForAction(action: String) : ConversationKitError("No user may $action in this state")

    /** No user has been created or signed in yet. */
    class UserNotCreated : ConversationKitError("No user has been created")
}
