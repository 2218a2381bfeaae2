/*
 * Declares the SDK's conversation API. Listeners registered here receive ConversationKitEvent
 * values, and the suspending calls report their outcome as a ConversationKitResult instead of
 * throwing. In DefaultConversationKit, a successful create or login also opens the realtime
 * connection, and close stops it and drops every listener.
 */
package zendesk.conversationkit.android

import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

/** The conversation layer of the SDK: the user, their conversations, and the realtime connection. */
interface ConversationKit {
    fun addEventListener(listener: ConversationKitEventListener)

    fun removeEventListener(listener: ConversationKitEventListener)

    fun getCurrentUser(): User?

    suspend fun createUser(): ConversationKitResult<User>

    suspend fun loginUser(jwt: String): ConversationKitResult<User>

    suspend fun logoutUser(): ConversationKitResult<Unit>

    /**
     * DefaultConversationKit answers this from the locally stored conversation only;
     * refreshConversation is the call that asks the server.
     */
    fun getConversation(conversationId: String): Conversation?

    suspend fun sendMessage(message: Message, conversationId: String): ConversationKitResult<Message>

    suspend fun refreshConversation(conversationId: String): ConversationKitResult<Conversation>

    /** Sends the postback button [actionId] of a carousel card in [conversationId]. */
    suspend fun sendPostback(actionId: String, conversationId: String): ConversationKitResult<Unit>

    suspend fun loadMoreMessages(conversationId: String): ConversationKitResult<Conversation>

    suspend fun updatePushToken(pushToken: String): ConversationKitResult<Unit>

    fun close()

    companion object {
        /** Asked for a new JWT when the server refuses the current one. */
        @Volatile
        @JvmStatic
        var authenticationDelegate: AuthenticationDelegate? = null
    }
}
