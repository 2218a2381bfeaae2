/*
 * Decides which conversation the conversation screen opens, using an explicit id, the messaging
 * settings, the user's most recently updated idle conversation and the proactive parameters.
 * resolveConversation is the entry point. It first looks up the latest idle conversation, then
 * either fetches a conversation, creates one, or fetches a proactive referral for an existing one.
 * Creating a conversation or fetching a referral both send UpdateProactiveReferralData through the
 * channel exposed as eventsChannel. Every ConversationKit failure is rethrown as its cause, except
 * the conversation listing, where a failure just counts as having no idle conversation.
 */
package zendesk.messaging.android.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import zendesk.android.messaging.MessagingScreen
import zendesk.android.messaging.model.MessagingSettings
import zendesk.conversationkit.android.ConversationKit
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationStatus
import zendesk.logger.Logger
import zendesk.messaging.android.internal.conversationscreen.ConversationResolver
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenRepositoryEvent
import zendesk.messaging.android.internal.conversationscreen.ProactiveParams
import zendesk.messaging.android.internal.events.MessagingEventDispatcher

internal class LegacyConversationResolver(
    private val messagingSettings: MessagingSettings,
    private val conversationKit: ConversationKit,
    private val messagingEventDispatcher: MessagingEventDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) : ConversationResolver {

    /**
     * A default Channel has no buffer, so each send suspends until a collector of eventsChannel
     * receives it. Because of receiveAsFlow, each event reaches only one collector.
     */
    private val _eventsChannel = Channel<ConversationScreenRepositoryEvent>()
    override val eventsChannel: Flow<ConversationScreenRepositoryEvent> = _eventsChannel.receiveAsFlow()

    private suspend fun createConversation(proactiveParams: ProactiveParams): Conversation =
        when (val result = conversationKit.createConversation(proactiveParams.hasSendReferralInfo)) {
            is ConversationKitResult.Failure -> throw result.cause
            is ConversationKitResult.Success -> result
        }.value.apply {
            // This runs inside apply on the new Conversation. Because the send suspends,
            // createConversation returns only after the event is received, and the started event
            // with this id is dispatched after that.
            updateProactiveReferralLocalData()
            messagingEventDispatcher.handleConversationStartedEvent(this.id)
        }

    private suspend fun getProactiveMessageReferral(conversationId: String, proactiveParams: ProactiveParams) =
        when (val result = conversationKit.proactiveMessageReferral(
            proactiveNotificationId = proactiveParams.proactiveNotificationId,
            conversationId = conversationId
        )) {
            is ConversationKitResult.Failure -> throw result.cause
            is ConversationKitResult.Success -> result
        }.value.apply {
            // The value returned here is whatever the Success result carries, so a referral fetch
            // yields the same kind of result as a creation.
            updateProactiveReferralLocalData()
        }

    private suspend fun getRemoteConversation(conversationId: String) =
        when (val result = conversationKit.getConversation(conversationId)) {
            is ConversationKitResult.Success -> result.value
            is ConversationKitResult.Failure -> throw result.cause
        }

    private suspend fun getUserDefaultConversation(defaultConversationId: String?, proactiveParams: ProactiveParams) =
        if (defaultConversationId != null) {
            resolveProactiveConversation(defaultConversationId, proactiveParams)
        } else {
            Logger.i(LOG_TAG, "No default conversation found creating a new conversation with proactive ${proactiveParams.proactiveNotificationId != null}")
            createConversation(proactiveParams)
        }

    /**
     * The filter and descending sort decide the result, so the ascending flag has no effect on it.
     * For example, idle A updated at 5 and idle B updated at 9 gives B. A Failure returns null
     * from the whole function.
     */
    private suspend fun latestClosedConversationId(): String? =
        when (val result = conversationKit.getConversations(limit = 0, ascendingOrder = true)) {
            is ConversationKitResult.Failure -> return null
            is ConversationKitResult.Success -> result
        }.value.conversations
            .filter { it.status == ConversationStatus.IDLE }
            .sortedByDescending { it.lastUpdatedAt }
            .firstOrNull()
            ?.id

    private suspend fun resolveProactiveConversation(conversationId: String, proactiveParams: ProactiveParams): Conversation {
        // The branch depends only on hasSendReferralInfo being non-null. proactiveNotificationId
        // is passed through unchecked.
        return if (proactiveParams.hasSendReferralInfo != null) {
            Logger.i(LOG_TAG, "Fetching proactive message referral conversation")
            getProactiveMessageReferral(conversationId, proactiveParams)
        } else {
            Logger.i(LOG_TAG, "No proactive conversation, fetching the remote conversation.")
            getRemoteConversation(conversationId)
        }
    }

    override suspend fun resolveConversation(
        conversationId: String?,
        defaultConversationId: String?,
        shouldStartDefaultConversation: Boolean,
        proactiveParams: ProactiveParams,
        messagingScreenNavigation: MessagingScreen?
    ): Conversation? {
        // The listing runs before the explicit id is checked, so it is called even when
        // conversationId is given.
        val latestClosedId = latestClosedConversationId()
        val isMulticonversationsEnabled = messagingSettings.isMultiConversationsEnabled
        val isConversationAccessibleInClient = messagingSettings.canUserCreateMoreConversations

        return when {
            // An explicit id always wins, and no proactive referral is fetched for it.
            conversationId != null -> getRemoteConversation(conversationId)
            (isMulticonversationsEnabled && isConversationAccessibleInClient) || latestClosedId == null -> {
                // This is reached when multi-conversations are on and the user can create more, or
                // when there is no idle conversation. For example, single-conversation mode with
                // no idle conversation lands here.
                when {
                    isConversationAccessibleInClient && proactiveParams.hasSendReferralInfo != null -> createConversation(proactiveParams)
                    // Creation happens here only when the user cannot create more conversations.
                    // Given the outer condition, that requires latestClosedId to be null.
                    !shouldStartDefaultConversation &&
                        messagingScreenNavigation is MessagingScreen.NewConversation &&
                        isMulticonversationsEnabled && !isConversationAccessibleInClient ->
                        createConversation(proactiveParams = proactiveParams)
                    else -> getUserDefaultConversation(defaultConversationId, proactiveParams)
                }
            }
            else -> {
                // Multi-conversations are off or creation is not allowed, and an idle conversation
                // exists. That conversation is reopened, through a referral when proactive info is
                // set.
                resolveProactiveConversation(latestClosedId, proactiveParams)
            }
        }
    }

    override suspend fun updateProactiveReferralLocalData() {
        // The send runs on defaultDispatcher, and the caller stays suspended until the event is
        // taken from the channel.
        withContext(defaultDispatcher) {
            _eventsChannel.send(ConversationScreenRepositoryEvent.UpdateProactiveReferralData)
        }
    }

    private companion object {
        private const val LOG_TAG = "LegacyConversationResolver"
    }
}
