/*
 * Picks the Conversation to show on the messaging screen and emits a refresh event whenever a
 * proactive referral may have changed local data. resolveConversation reads the settings and the
 * most recently updated IDLE conversation, then chooses between fetching a remote conversation,
 * creating one, or going through the proactive referral path. Every ConversationKit failure is
 * rethrown as its cause. Creating a conversation and a successful referral both send
 * UpdateProactiveReferralData on a channel before returning, and a conversation-started event
 * follows only for created ones.
 */
package zendesk.messaging.android.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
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

@Suppress("LongParameterList")
internal class DefaultConversationResolver(
    private val messagingSettings: MessagingSettings,
    private val conversationKit: ConversationKit,
    private val messagingEventDispatcher: MessagingEventDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : ConversationResolver {
    /**
     * Default capacity is rendezvous, so each send suspends until the collector of eventsChannel
     * receives the event.
     */
    private val _eventsChannel =
        Channel<ConversationScreenRepositoryEvent>()
    /**
     * consumeAsFlow lets this flow be collected only once, and a second collector fails with
     * IllegalStateException.
     */
    override val eventsChannel = _eventsChannel.consumeAsFlow()

    override suspend fun resolveConversation(
        conversationId: String?,
        defaultConversationId: String?,
        shouldStartDefaultConversation: Boolean,
        proactiveParams: ProactiveParams,
        messagingScreenNavigation: MessagingScreen?,
    ): Conversation {
        // Null both when none is IDLE and when the lookup fails, so a failed lookup is treated
        // like having no such conversation.
        val latestClosedConversationId = latestClosedConversationId()
        val isMultiConversationsEnabled = messagingSettings.isMultiConversationsEnabled
        // True only when multi-conversations is on and the user cannot create more, e.g.
        // enabled=true and canCreateMore=false gives true.
        val shouldStartNewConversation =
            isMultiConversationsEnabled &&
                !messagingSettings.canUserCreateMoreConversations
        val canUserCreateMoreConversations = messagingSettings.canUserCreateMoreConversations
        val isReopenConversationDisabled = messagingSettings.isReopenConversationDisabled

        // Branches are checked in order, and an explicit conversationId wins over every setting.
        return when {
            // If conversationId is passed fetch the remote conversation
            conversationId != null ->
                getRemoteConversation(conversationId)

            !shouldStartDefaultConversation && messagingScreenNavigation is MessagingScreen.NewConversation ->
                createConversation(proactiveParams)

            // a closed conversation exists but reopening it is disabled
            shouldStartNewConversation && latestClosedConversationId != null && isReopenConversationDisabled ->
                createConversation(proactiveParams)

            // no closed conversation to resume, use the default conversation
            isMultiConversationsEnabled && !shouldStartNewConversation || latestClosedConversationId == null ->
                if (canUserCreateMoreConversations && proactiveParams.hasSendReferralInfo != null) {
                    // A non-null hasSendReferralInfo starts a new conversation when allowed
                    // instead of reusing the default one.
                    createConversation(proactiveParams)
                } else {
                    getUserDefaultConversation(defaultConversationId, proactiveParams)
                }

            else -> resolveProactiveConversation(latestClosedConversationId, proactiveParams)
        }
    }

    // region: internal

    private suspend fun latestClosedConversationId(): String? {
        // Arguments are passed as 0 and true, and only the id of the newest IDLE entry by
        // lastUpdatedAt is kept.
        return conversationKit.getConversations(0, true).let { result ->
            when (result) {
                is ConversationKitResult.Failure -> null
                is ConversationKitResult.Success -> {
                    result.value.conversations.filter { it.status == ConversationStatus.IDLE }
                        .sortedByDescending { it.lastUpdatedAt }
                        .firstOrNull()?.id
                }
            }
        }
    }

    private suspend fun createConversation(proactiveParams: ProactiveParams): Conversation {
        val padding = proactiveParams.hasSendReferralInfo
        // hasSendReferralInfo, held in padding, is forwarded unchanged to createConversation.
        return when (val creationResult = conversationKit.createConversation(padding)) {
            is ConversationKitResult.Failure -> throw creationResult.cause
            is ConversationKitResult.Success -> {
                // Sent before the started event, so the call stays suspended until the event is
                // collected.
                updateProactiveReferralLocalData()
                creationResult.value.also { createdConversation ->
                    messagingEventDispatcher.handleConversationStartedEvent(createdConversation.id)
                }
            }
        }
    }

    private suspend fun getUserDefaultConversation(
        conversationId: String?,
        proactiveParams: ProactiveParams,
    ): Conversation {
        return when {
            // A known default id goes through the referral check rather than being fetched
            // directly.
            conversationId != null -> resolveProactiveConversation(
                conversationId,
                proactiveParams,
            )

            else -> {
                Logger.i(
                    LOG_TAG,
                    "No default conversation found creating a new conversation " +
                        "with proactive " + (proactiveParams.proactiveNotificationId != null),
                )
                // The logged flag only records whether a proactiveNotificationId was present.
                createConversation(proactiveParams)
            }
        }
    }

    private suspend fun resolveProactiveConversation(
        conversationId: String,
        proactiveParams: ProactiveParams,
    ): Conversation {
        return when {
            // hasSendReferralInfo decides the path here, not proactiveNotificationId.
            proactiveParams.hasSendReferralInfo != null -> {
                Logger.i(LOG_TAG, "Fetching proactive message referral conversation")
                getProactiveMessageReferral(conversationId, proactiveParams)
            }

            else -> {
                Logger.i(LOG_TAG, "No proactive conversation, fetching the remote conversation.")
                getRemoteConversation(conversationId)
            }
        }
    }

    private suspend fun getProactiveMessageReferral(
        conversationId: String,
        proactiveParams: ProactiveParams,
    ): Conversation {
        val notificationId = proactiveParams.proactiveNotificationId
        // proactiveNotificationId may be null and is passed through as is.
        return conversationKit.proactiveMessageReferral(notificationId, conversationId)
            .let { result ->
                when (result) {
                    is ConversationKitResult.Failure -> throw result.cause
                    is ConversationKitResult.Success -> {
                        // Emits the refresh event only on success, and the returned conversation
                        // is not announced as started.
                        updateProactiveReferralLocalData()
                        result.value
                    }
                }
            }
    }

    private suspend fun getRemoteConversation(conversationId: String): Conversation {
        // Plain fetch that sends no events, so callers reaching this path trigger no local
        // referral update.
        return when (val conversationResult = conversationKit.getConversation(conversationId)) {
            is ConversationKitResult.Failure -> throw conversationResult.cause
            is ConversationKitResult.Success -> conversationResult.value
        }
    }

    override suspend fun updateProactiveReferralLocalData() {
        // Sends from defaultDispatcher and still suspends the caller until the event is received.
        withContext(defaultDispatcher) {
            _eventsChannel.send(ConversationScreenRepositoryEvent.UpdateProactiveReferralData)
        }
    }

    // endregion: internal

    private companion object {
        private const val LOG_TAG = "DefaultConversationResolver"
    }
}
