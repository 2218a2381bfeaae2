/*
 * Turns internal SDK activity into public ZendeskEvent objects and hands each one to the
 * dispatchEvent callback given at construction. Two paths feed it. A ConversationKit listener
 * installed in the initializer translates a few ConversationKit events, and other code calls the
 * handle methods directly. Every handle method except the field-validation one stamps its event
 * with a fresh random UUID and the current timestamp, and callers may override both. No state is
 * kept between calls, and the listener is in place as soon as the object has been built.
 */
package zendesk.messaging.android.internal.events

import java.util.UUID
import util.MessageFormatter
import zendesk.android.events.ArticleBrowserClickedDetails
import zendesk.android.events.ArticleClickedDetails
import zendesk.android.events.ConnectionStatus
import zendesk.android.events.ConversationAgentAssignedDetails
import zendesk.android.events.ConversationExtensionDisplayedDetails
import zendesk.android.events.ConversationExtensionOpenedDetails
import zendesk.android.events.ConversationServedByAgentDetails
import zendesk.android.events.ConversationUnreadCountChange
import zendesk.android.events.ConversationWithAgentRequestedDetails
import zendesk.android.events.MetadataFailureDetails
import zendesk.android.events.MetadataSuccessDetails
import zendesk.android.events.NewConversationButtonClickedDetails
import zendesk.android.events.NotificationDisplayedDetails
import zendesk.android.events.NotificationOpenedDetails
import zendesk.android.events.PostbackButtonClickedDetails
import zendesk.android.events.ProactiveMessageClickedDetails
import zendesk.android.events.ProactiveMessageDisplayedDetails
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskMessage
import zendesk.conversationkit.android.ConversationKit
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.messaging.android.internal.di.MessagingScope
import zendesk.messaging.android.internal.validation.ValidationError

/**
 * Scoped to the messaging DI scope. Each instance installs its own ConversationKit listener in
 * init, so building more than one per ConversationKit would deliver every forwarded event once per
 * instance.
 */
@MessagingScope
internal class MessagingEventDispatcher(
    private val dispatchEvent: (event: ZendeskEvent) -> Unit,
    conversationKit: ConversationKit
) {

    /**
     * The listener is registered during construction, so events that ConversationKit emits before
     * this object exists are not forwarded. Only the five event types matched below reach
     * dispatchEvent; every other ConversationKitEvent falls to the else branch and is dropped.
     */
    init {
        // Forwards the relevant ConversationKit events as public Zendesk events
        conversationKit.addEventListener { conversationKitEvent ->
            when (conversationKitEvent) {
                is ConversationKitEvent.ConnectionStatusChanged -> {
                    // The two status enums are matched by constant name through valueOf, so every
                    // ConversationKit status needs a same-named ConnectionStatus constant, since
                    // valueOf throws IllegalArgumentException for an unknown name. This event,
                    // like SendMessageFailed and ConversationAdded, carries no id or timestamp.
                    dispatchEvent(
                        ZendeskEvent.ConnectionStatusChanged(
                            connectionStatus = ConnectionStatus.valueOf(
                                conversationKitEvent.connectionStatus.name
                            )
                        )
                    )
                }
                is ConversationKitEvent.SendMessageFailed -> {
                    // The failure cause is passed through unchanged, so the receiver gets the same
                    // Throwable that ConversationKit reported.
                    dispatchEvent(
                        ZendeskEvent.SendMessageFailed(
                            cause = conversationKitEvent.cause
                        )
                    )
                }
                is ConversationKitEvent.ConversationAddedSuccess -> {
                    // Only the new conversation's id is exposed, not the conversation object
                    // itself.
                    dispatchEvent(
                        ZendeskEvent.ConversationAdded(conversationKitEvent.conversation.id)
                    )
                }
                is ConversationKitEvent.MetadataSuccess -> {
                    // Metadata results go through the handle methods below, so they get the same
                    // generated id and timestamp as events raised by direct calls.
                    handleMetadataUpdatedSuccess(
                        conversationId = conversationKitEvent.conversationId
                    )
                }
                is ConversationKitEvent.MetadataFailure -> {
                    // The cause is reduced to its message text. A Throwable without a message
                    // yields an empty reason string, because reason is non-nullable.
                    handleMetadataUpdatedFailure(
                        conversationId = conversationKitEvent.conversationId,
                        reason = conversationKitEvent.cause.message ?: ""
                    )
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * conversationId is nullable here, and a null is placed into MetadataSuccessDetails as is. The
     * id and timestamp defaults are evaluated on each call, so each call gets its own UUID.
     * Passing both explicitly gives a fully predictable event.
     */
    internal fun handleMetadataUpdatedSuccess(
        conversationId: String?,
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp()
    ) {
        dispatchEvent(
            ZendeskEvent.MetadataSuccess(
                id = id,
                timestamp = timestamp,
                data = MetadataSuccessDetails(
                    conversationId = conversationId
                )
            )
        )
    }

    /**
     * Same shape as the success handler, plus a free-text reason. The init listener is one caller
     * and fills reason from the failure cause's message.
     */
    internal fun handleMetadataUpdatedFailure(
        conversationId: String?,
        reason: String,
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp()
    ) {
        dispatchEvent(
            ZendeskEvent.MetadataFailure(
                id = id,
                timestamp = timestamp,
                data = MetadataFailureDetails(
                    conversationId = conversationId,
                    reason = reason
                )
            )
        )
    }

    /**
     * Unlike the metadata handlers, this one requires a non-null conversationId.
     */
    internal fun handleNotificationOpenedEvent(
        conversationId: String,
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp()
    ) {
        dispatchEvent(
            ZendeskEvent.NotificationOpened(
                id = id,
                timestamp = timestamp,
                data = NotificationOpenedDetails(
                    conversationId = conversationId
                )
            )
        )
    }

    /**
     * messageReceivedTimestamp is a Double, while the event's own timestamp is the Long from
     * MessageFormatter. They are separate values: the time attached to the message versus the time
     * this event was created.
     */
    internal fun handleNotificationDisplayedEvent(
        conversationId: String,
        messageReceivedTimestamp: Double,
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp()
    ) {
        dispatchEvent(
            ZendeskEvent.NotificationDisplayed(
                id = id,
                timestamp = timestamp,
                data = NotificationDisplayedDetails(
                    conversationId = conversationId,
                    messageReceivedTimestamp = messageReceivedTimestamp
                )
            )
        )
    }

    /**
     * The defaulted id and timestamp come before the required url, so callers must pass url by
     * name, e.g. handleArticleClickedBrowserEvent(url = link). A single positional string would
     * bind to id and leave url unset, which does not compile.
     */
    internal fun handleArticleClickedBrowserEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        url: String
    ) = dispatchEvent(
        ZendeskEvent.ArticleBrowserClicked(
            id = id,
            timestamp = timestamp,
            data = ArticleBrowserClickedDetails(
                url = url
            )
        )
    )

    /**
     * articleId and articleTitle follow the defaulted parameters, so both have to be named at the
     * call site.
     */
    internal fun handleArticleClickedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        articleId: Long,
        articleTitle: String
    ) = dispatchEvent(
        ZendeskEvent.ArticleClicked(
            id = id,
            timestamp = timestamp,
            data = ArticleClickedDetails(
                articleId = articleId,
                articleTitle = articleTitle
            )
        )
    )

    /**
     * conversationId is the only required argument and, coming last, must be passed by name.
     */
    internal fun handleConversationAgentAssignedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        conversationId: String
    ) = dispatchEvent(
        ZendeskEvent.ConversationAgentAssigned(
            id = id,
            timestamp = timestamp,
            data = ConversationAgentAssignedDetails(
                conversationId = conversationId
            )
        )
    )

    /**
     * This handler and the extension-opened one below build the same conversationId plus url
     * payload and differ only in the event type they emit.
     */
    internal fun handleConversationExtensionDisplayedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        conversationId: String,
        url: String
    ) = dispatchEvent(
        ZendeskEvent.ConversationExtensionDisplayed(
            id = id,
            timestamp = timestamp,
            data = ConversationExtensionDisplayedDetails(
                conversationId = conversationId,
                url = url
            )
        )
    )

    internal fun handleConversationExtensionOpenedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        conversationId: String,
        url: String
    ) = dispatchEvent(
        ZendeskEvent.ConversationExtensionOpened(
            id = id,
            timestamp = timestamp,
            data = ConversationExtensionOpenedDetails(
                conversationId = conversationId,
                url = url
            )
        )
    )

    /**
     * The parameter order differs from most handlers here: conversationId, then timestamp, then
     * id. A second positional argument is therefore the timestamp, not the id. conversationId may
     * be null and is set directly on the event rather than inside a details object.
     */
    internal fun handleConversationOpenedEvent(
        conversationId: String?,
        timestamp: Long = MessageFormatter.currentTimestamp(),
        id: String = UUID.randomUUID().toString()
    ) = dispatchEvent(
        ZendeskEvent.ConversationOpened(
            id = id,
            timestamp = timestamp,
            conversationId = conversationId
        )
    )

    /**
     * The caller builds the ConversationServedByAgentDetails itself; this method only adds the id
     * and timestamp.
     */
    internal fun handleConversationServedByAgent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        data: ConversationServedByAgentDetails,
    ) = dispatchEvent(
        ZendeskEvent.ConversationServedByAgent(
            id = id,
            timestamp = timestamp,
            data = data
        )
    )

    /**
     * Uses the same parameter order as handleConversationOpenedEvent, but conversationId must be
     * non-null.
     */
    internal fun handleConversationStartedEvent(
        conversationId: String,
        timestamp: Long = MessageFormatter.currentTimestamp(),
        id: String = UUID.randomUUID().toString()
    ) = dispatchEvent(
        ZendeskEvent.ConversationStarted(
            id = id,
            timestamp = timestamp,
            conversationId = conversationId
        )
    )

    internal fun handleConversationWithAgentRequestedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        conversationId: String
    ) = dispatchEvent(
        ZendeskEvent.ConversationWithAgentRequested(
            id = id,
            timestamp = timestamp,
            data = ConversationWithAgentRequestedDetails(
                conversationId = conversationId
            )
        )
    )

    /**
     * Unlike every other handler, this one sets no id or timestamp. The validation error list is
     * forwarded as is, even when it is empty.
     */
    fun handleFieldValidationFailedEvent(
        result: List<ValidationError>
    ) = dispatchEvent(
        ZendeskEvent.FieldValidationFailed(
            errors = result
        )
    )

    /**
     * conversationId and messages follow the defaulted id and timestamp, so both must be named.
     * The messages list goes onto the event exactly as passed.
     */
    internal fun handleMessagesShownEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        conversationId: String,
        messages: List<ZendeskMessage>
    ) = dispatchEvent(
        ZendeskEvent.MessagesShown(
            id = id,
            conversationId = conversationId,
            timestamp = timestamp,
            messages = messages
        )
    )

    /**
     * The closed event, like the opened event below, carries only an id and a timestamp, with no
     * conversation attached.
     */
    internal fun handleMessagingClosedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp()
    ) = dispatchEvent(
        ZendeskEvent.MessagingClosed(
            id = id,
            timestamp = timestamp
        )
    )

    internal fun handleMessagingOpenedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp()
    ) = dispatchEvent(
        ZendeskEvent.MessagingOpened(
            id = id,
            timestamp = timestamp
        )
    )

    /**
     * As with the served-by-agent handler, the caller supplies a ready-made details object.
     */
    internal fun handleNewConversationButtonClicked(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        data: NewConversationButtonClickedDetails
    ) = dispatchEvent(
        ZendeskEvent.NewConversationButtonClicked(
            id = id,
            timestamp = timestamp,
            data = data
        )
    )

    /**
     * The payload pairs the conversation id with the postback action name; both are required and
     * must be named.
     */
    internal fun handlePostbackButtonClickedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        conversationId: String,
        actionName: String
    ) = dispatchEvent(
        ZendeskEvent.PostbackButtonClicked(
            id = id,
            timestamp = timestamp,
            data = PostbackButtonClickedDetails(
                conversationId = conversationId,
                actionName = actionName
            )
        )
    )

    /**
     * proactiveMessageId is an Int while campaignId is a String. The clicked and displayed
     * handlers build the same payload and differ only in event type.
     */
    internal fun handleProactiveMessageClickedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        proactiveMessageId: Int,
        campaignId: String
    ) = dispatchEvent(
        ZendeskEvent.ProactiveMessageClicked(
            id = id,
            timestamp = timestamp,
            data = ProactiveMessageClickedDetails(
                proactiveMessageId = proactiveMessageId,
                campaignId = campaignId
            )
        )
    )

    internal fun handleProactiveMessageDisplayedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        proactiveMessageId: Int,
        campaignId: String
    ) = dispatchEvent(
        ZendeskEvent.ProactiveMessageDisplayed(
            id = id,
            timestamp = timestamp,
            data = ProactiveMessageDisplayedDetails(
                proactiveMessageId = proactiveMessageId,
                campaignId = campaignId
            )
        )
    )

    /**
     * The event carries the change details and currentUnreadCount as separate fields. This method
     * does not derive one from the other, so the caller must keep them consistent.
     */
    internal fun handleUnreadMessageCountChanged(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = MessageFormatter.currentTimestamp(),
        data: ConversationUnreadCountChange,
        currentUnreadCount: Int
    ) = dispatchEvent(
        ZendeskEvent.UnreadMessageCountChanged(
            id = id,
            timestamp = timestamp,
            data = data,
            currentUnreadCount = currentUnreadCount
        )
    )
}
