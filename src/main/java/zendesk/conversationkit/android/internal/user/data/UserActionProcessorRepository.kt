/*
 * Keeps one user and that user's conversations in memory, and calls the REST API to change them.
 * createUser or loginUser goes first: store replaces all state, and until then getUser throws
 * UserNotCreated, which most calls run into through authorization(). Sending a message takes two
 * calls: createPendingMessage, then sendMessage. user and conversations are guarded by the
 * instance's monitor. REST calls run outside the lock, and their results are merged afterwards
 * against a fresh read of the map, because other calls may have changed it meanwhile.
 */
package zendesk.conversationkit.android.internal.user.data

import android.util.Base64
import java.util.UUID
import zendesk.conversationkit.android.ConversationKitError
import zendesk.conversationkit.android.internal.exception.ConversationNotFoundException
import zendesk.conversationkit.android.internal.exception.MessageAlreadyInConversationException
import zendesk.conversationkit.android.internal.exception.MessageContentIsBlankException
import zendesk.conversationkit.android.internal.rest.AppUserResponseDto
import zendesk.conversationkit.android.internal.rest.AuthorDto
import zendesk.conversationkit.android.internal.rest.ConfigDto
import zendesk.conversationkit.android.internal.rest.CreateUserRequestDto
import zendesk.conversationkit.android.internal.rest.model.ClientDto
import zendesk.conversationkit.android.internal.rest.user.model.LoginRequestBody
import zendesk.conversationkit.android.internal.rest.user.model.LogoutRequestBody
import zendesk.conversationkit.android.internal.user.Jwt
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.rest.MessageBodyDto
import zendesk.conversationkit.android.internal.rest.PostbackDto
import zendesk.conversationkit.android.internal.rest.PostbackRequestDto
import zendesk.conversationkit.android.internal.rest.PushTokenRequestDto
import zendesk.conversationkit.android.internal.rest.SendMessageRequestDto
import zendesk.conversationkit.android.internal.rest.SunshineRestApi
import zendesk.conversationkit.android.internal.rest.UpdateAppUserRequestDto
import zendesk.conversationkit.android.internal.rest.toConversation
import zendesk.conversationkit.android.internal.rest.toMessage
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.conversationkit.android.model.User

/**
 * The signed-in user's state (user, conversations, messages) and the REST calls that change it.
 * Conversations are kept in memory for the session.
 */
internal class UserActionProcessorRepository(
    private val api: SunshineRestApi,
    val config: ConfigDto,
    val clientId: String,
) {
    /**
     * Held without conversations; getUser adds the map's current values to a copy.
     */
    private var user: User? = null
    /**
     * LinkedHashMap keeps first-insertion order even when a key is overwritten. Conversations
     * therefore list in server order from store, with ones first seen in refreshUser appended.
     */
    private val conversations = LinkedHashMap<String, Conversation>()
    /**
     * Only changed through updateReAuthenticateUser; no request in this class reads it.
     */
    private var reAuthenticate = false
    /**
     * Held for callers; updatePushToken sends its own argument, not this field.
     */
    private var pushToken: String? = null
    /**
     * Sent only with createUser, so it must be set before that call to take effect.
     */
    private var locale: String? = null

    private val appId get() = config.appId

    /**
     * Returns a snapshot: later changes to the map do not alter the returned user's list.
     */
    @Synchronized
    fun getUser(): User = user?.copy(conversations = conversations.values.toList()) ?: throw ConversationKitError.UserNotCreated()

    fun hasUser(): Boolean = user != null

    /** The credentials of the current user for the Authorization header. */
    private fun authorization(): String {
        // A JWT gives "Bearer <jwt>". Otherwise Basic credentials encode "id:sessionToken": id
        // "u1" and token "t" encode "u1:t", and a missing token leaves just "u1:". Fails through
        // getUser when there is no user, so no request is sent then.
        val current = getUser()
        return current.jwt?.let { "Bearer $it" }
            ?: "Basic ${Base64.encodeToString("${current.id}:${current.sessionToken.orEmpty()}".toByteArray(), Base64.NO_WRAP)}"
    }

    /**
     * Replaces the whole state. Conversations from an earlier user are cleared, and jwt is null
     * for an anonymous user, so authorization() then falls back to Basic.
     */
    private fun store(response: AppUserResponseDto, jwt: String?): User = synchronized(this) {
        conversations.clear()
        response.conversations.orEmpty().forEach { conversations[it.id] = it.toConversation(response.appUser.id) }
        User(
            response.appUser.id, response.appUser.externalId, jwt, response.sessionToken, response.appUser.locale,
            givenName = response.appUser.givenName, surname = response.appUser.surname, email = response.appUser.email,
        )
            .also { user = it }
        // Called while this monitor is held; Java monitors are reentrant, so the @Synchronized
        // getUser does not block.
        getUser()
    }

    /** Creates an anonymous user with its first conversation. */
    suspend fun createUser(): User = store(api.createUser(appId, CreateUserRequestDto(clientId, locale)), null)

    /**
     * A JWT that fails to decode, or has no external_id, sends an empty userId. appUserId and
     * sessionToken come from the anonymous user held now, or are null without one. The JWT is
     * stored, so later calls authorize with Bearer.
     */
    suspend fun loginUser(jwt: String): User =
        store(
            api.login(
                appId, "Bearer $jwt",
                // The JWT's external id names the user; an anonymous user signing in is merged into it.
                LoginRequestBody(
                    userId = (Jwt.Decoder().decode(jwt) as? ConversationKitResult.Success)?.value?.externalId.orEmpty(),
                    client = ClientDto(clientId),
                    appUserId = user?.id,
                    sessionToken = user?.sessionToken,
                ),
            ),
            jwt,
        )

    suspend fun logoutUser() {
        // Throws before any request when no user is held.
        val current = user ?: throw ConversationKitError.IncorrectAccessLevelForAction("log out")
        api.logout(appId, current.id, authorization(), LogoutRequestBody(ClientDto(clientId)))
        // Local state is cleared only after api.logout returns; if the request throws, the user
        // stays signed in locally.
        synchronized(this) {
            user = null
            conversations.clear()
        }
    }

    /**
     * Reads the user from the server: its profile and locale replace the held ones, and
     * conversations not held yet are added; held ones keep their messages, so the caller can
     * compare them with the server's. Returns the user as the server sent it.
     */
    suspend fun refreshUser(): User {
        val current = getUser()
        // current is read before the request, so the returned user reflects the state at call
        // time.
        val response = api.getAppUser(appId, current.id, authorization())
        val fetched = response.conversations.orEmpty().map { it.toConversation(response.appUser.id) }
        synchronized(this) {
            // Example: held conversation c1 with messages, and the server sends c1 and c2. c1
            // keeps its messages and takes only isDefault, while c2 is added whole. Held
            // conversations the server omitted stay.
            fetched.forEach { conversation ->
                conversations[conversation.id] = conversations[conversation.id]?.copy(isDefault = conversation.isDefault) ?: conversation
            }
            // If the user was logged out during the request, user stays null.
            user = user?.copy(
                locale = response.appUser.locale, givenName = response.appUser.givenName,
                surname = response.appUser.surname, email = response.appUser.email,
            )
        }
        // The returned conversations are the server's, not the merged map, so held messages are
        // absent here.
        return current.copy(
            locale = response.appUser.locale, givenName = response.appUser.givenName,
            surname = response.appUser.surname, email = response.appUser.email, conversations = fetched,
        )
    }

    /** Sends the device's locale (a BCP 47 tag) as the user's. */
    suspend fun updateAppUserLocale(deviceLocale: String) {
        // The held locale changes only after the server accepted the update.
        api.updateAppUser(appId, getUser().id, authorization(), UpdateAppUserRequestDto(deviceLocale))
        synchronized(this) { user = user?.copy(locale = deviceLocale) }
    }

    @Synchronized
    fun getPersistedConversation(conversationId: String): Conversation? = conversations[conversationId]

    @Synchronized
    fun persist(conversation: Conversation) {
        conversations[conversation.id] = conversation
    }

    /**
     * Adds a pending copy of [message], or puts it in place of its failed copy when it is sent again;
     * blank text and a message already in the conversation are refused.
     */
    @Synchronized
    fun createPendingMessage(conversationId: String, message: Message): Message {
        // Order of checks: unknown conversation, then blank text (only Text content is checked),
        // then duplicate id.
        val conversation = conversations[conversationId] ?: throw ConversationNotFoundException()
        val content = message.content
        if (content is MessageContent.Text && content.text.isBlank()) throw MessageContentIsBlankException()
        val stored = conversation.messages.firstOrNull { it.id == message.id }
        // Example: if "m1" is held as FAILED it may be sent again; if it is PENDING or SENT,
        // sending it throws.
        if (stored != null && stored.status != MessageStatus.FAILED) throw MessageAlreadyInConversationException()
        val pending = message.copy(status = MessageStatus.PENDING)
        // Identity comparison replaces only the stored element, keeping its position in the list.
        val messages = if (stored == null) conversation.messages + pending else conversation.messages.map { if (it === stored) pending else it }
        conversations[conversationId] = conversation.copy(messages = messages)
        return pending
    }

    /** Sends a pending message; the stored copy becomes the server's message, or FAILED when sending throws. */
    suspend fun sendMessage(message: Message, conversationId: String): Message {
        // null for any content other than Text; only the content type then describes it.
        val text = (message.content as? MessageContent.Text)?.text
        val sent = try {
            // authorization(), getUser() and an empty messages list (first() throws) all fail
            // inside the try, so each of them also marks the message FAILED.
            api.sendMessage(
                appId, conversationId, authorization(),
                SendMessageRequestDto(AuthorDto("user", getUser().id), MessageBodyDto(message.content.type, text), message.metadata),
            ).messages.first().toMessage()
        } catch (e: Exception) {
            // Rethrown after marking, so the caller still sees the failure.
            replaceMessage(conversationId, message.id, message.copy(status = MessageStatus.FAILED))
            throw e
        }
        // The server's message may carry a new id. localId is kept so it still matches the pending
        // copy, which is found by the old message.id.
        val stored = sent.copy(localId = message.localId)
        replaceMessage(conversationId, message.id, stored)
        return stored
    }

    @Synchronized
    private fun replaceMessage(conversationId: String, messageId: String, message: Message) {
        // A conversation removed meanwhile makes this a silent no-op.
        val conversation = conversations[conversationId] ?: return
        conversations[conversationId] =
            conversation.copy(messages = conversation.messages.map { if (it.id == messageId) message else it })
    }

    /** Adds a message that arrived from the server, unless it is already there. */
    @Synchronized
    fun addReceivedMessage(conversationId: String, message: Message): Conversation? {
        // Returns null both for an unknown conversation and for a duplicate, and the updated
        // conversation otherwise. The message is appended at the end without sorting.
        val conversation = conversations[conversationId] ?: return null
        if (conversation.messages.any { it.id == message.id }) return null
        return conversation.copy(messages = conversation.messages + message).also { conversations[conversationId] = it }
    }

    /** Sends a card's postback button to the business; its answer arrives as a message. */
    suspend fun sendPostback(actionId: String, conversationId: String) {
        // Only local knowledge of the conversation is checked before sending.
        if (conversations[conversationId] == null) throw ConversationNotFoundException()
        api.sendPostback(appId, conversationId, authorization(), PostbackRequestDto(AuthorDto("user", getUser().id), PostbackDto(actionId)))
    }

    /** Reloads the latest messages of a conversation. */
    suspend fun refreshConversation(conversationId: String): Conversation {
        val current = getPersistedConversation(conversationId) ?: throw ConversationNotFoundException()
        // A null cursor asks for the latest page.
        val response = api.getMessages(appId, conversationId, authorization(), null)
        val fetched = response.messages.map { it.toMessage() }
        return synchronized(this) {
            // Messages that arrived over the realtime socket while the page was fetched, and the
            // user's unsent ones, are kept; the page replaces the rest.
            val oldest = fetched.minOfOrNull { it.received } ?: 0L
            val ids = fetched.map { it.id }.toSet()
            // The map is read again under the lock, so messages added during the request are
            // merged too.
            val latest = getPersistedConversation(conversationId) ?: current
            val kept = latest.messages.filter { it.id !in ids && (it.status != MessageStatus.SENT || it.received >= oldest) }
            // A hasPrevious the server does not send counts as false.
            latest.copy(messages = (fetched + kept).sortedBy { it.received }, hasPrevious = response.hasPrevious ?: false)
                .also(::persist)
        }
    }

    /** Loads the messages before the oldest one held and puts them in front. */
    suspend fun loadMoreMessages(conversationId: String): Conversation {
        val current = getPersistedConversation(conversationId) ?: throw ConversationNotFoundException()
        // The messages list is kept sorted, so its first message is the oldest. Example: received
        // 1500 gives a cursor of 1.5. An empty conversation gives null, which fetches the latest
        // page.
        val before = current.messages.firstOrNull()?.received?.let { it / 1000.0 }
        val response = api.getMessages(appId, conversationId, authorization(), before)
        val known = current.messages.map { it.id }.toSet()
        // Ids already held are dropped before the rest are prepended to the fresh copy, which
        // keeps the list sorted.
        val earlier = response.messages.map { it.toMessage() }.filter { it.id !in known }.sortedBy { it.received }
        return synchronized(this) {
            (getPersistedConversation(conversationId) ?: current)
                .let { it.copy(messages = earlier + it.messages, hasPrevious = response.hasPrevious ?: false) }.also(::persist)
        }
    }

    @Synchronized
    fun updateConversationMetadata(conversationId: String, metadata: Map<String, Any>) {
        // The whole metadata map is replaced, not merged.
        val conversation = conversations[conversationId] ?: throw ConversationNotFoundException()
        conversations[conversationId] = conversation.copy(metadata = metadata)
    }

    fun shouldReAuthenticateUser(): Boolean = reAuthenticate

    fun updateReAuthenticateUser(value: Boolean) {
        reAuthenticate = value
    }

    /**
     * Only the JWT changes; with no user held this does nothing.
     */
    @Synchronized
    fun updateUserJwt(jwt: String) {
        user = user?.copy(jwt = jwt)
    }

    fun setPushToken(token: String) {
        pushToken = token
    }

    fun getPushToken(): String? = pushToken

    suspend fun updatePushToken(token: String) {
        // The token is sent for this client id; it is not stored here.
        api.updatePushToken(appId, getUser().id, clientId, authorization(), PushTokenRequestDto(token))
    }

    fun setLocale(value: String?) {
        locale = value
    }

    companion object {
        /**
         * A new random UUID on every call, so the caller must keep it and pass it as clientId.
         */
        fun newClientId(): String = UUID.randomUUID().toString()
    }
}
