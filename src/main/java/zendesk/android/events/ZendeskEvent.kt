/*
 * Defines the closed set of events the SDK can report, each a data class subtype of one sealed
 * parent, so a `when` over ZendeskEvent can cover every case without an else branch. Most subtypes
 * carry an id that defaults to a fresh random UUID string on each construction, a timestamp, and a
 * typed details payload. A few carry only a status, a conversation id or an error. Because id is
 * part of the generated equals and hashCode, two separately built events with identical other
 * fields are unequal unless the same id is passed in or `copy()` is used, which keeps it.
 */
package zendesk.android.events

import java.util.UUID
import annotations.OverrideMarker
import zendesk.core.android.internal.InternalZendeskApi

sealed class ZendeskEvent {

    /**
     * The defaulted id comes first, so a caller who wants the random default must pass timestamp
     * and the later fields by name. Passing them by position would fill id instead. This event
     * carries nothing beyond id and timestamp, the same shape as MessagingClosed, so only the type
     * tells the two apart.
     */
    data class MessagingOpened @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
    ) : ZendeskEvent()

    /**
     * conversationId is nullable here, unlike in ConversationStarted, so a handler of this event
     * must allow an open with no conversation id.
     */
    data class ConversationOpened(
        val id: String = UUID.randomUUID().toString(),
        val conversationId: String?,
        val timestamp: Long,
    ) : ZendeskEvent()

    data class MessagingClosed @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
    ) : ZendeskEvent()

    /**
     * Equality and hashCode compare both the details payload and currentUnreadCount, along with id
     * and timestamp.
     */
    data class UnreadMessageCountChanged @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ConversationUnreadCountChange,
        @property:OverrideMarker
        val currentUnreadCount: Int
    ) : ZendeskEvent()

    /**
     * With no id or timestamp, two events reporting the same status are equal and share a
     * hashCode, so repeats cannot be told apart by value.
     */
    data class ConnectionStatusChanged(
        val connectionStatus: ConnectionStatus,
    ) : ZendeskEvent()

    data class ConversationStarted(
        val id: String = UUID.randomUUID().toString(),
        val conversationId: String,
        val timestamp: Long,
    ) : ZendeskEvent()

    data class ArticleClicked @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ArticleClickedDetails,
    ) : ZendeskEvent()

    data class ProactiveMessageClicked @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ProactiveMessageClickedDetails,
    ) : ZendeskEvent()

    data class ProactiveMessageDisplayed @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ProactiveMessageDisplayedDetails,
    ) : ZendeskEvent()

    data class ConversationExtensionDisplayed @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ConversationExtensionDisplayedDetails,
    ) : ZendeskEvent()

    data class ConversationExtensionOpened @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ConversationExtensionOpenedDetails,
    ) : ZendeskEvent()

    data class PostbackButtonClicked @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: PostbackButtonClickedDetails,
    ) : ZendeskEvent()

    data class NotificationDisplayed @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: NotificationDisplayedDetails,
    ) : ZendeskEvent()

    data class NotificationOpened @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: NotificationOpenedDetails,
    ) : ZendeskEvent()

    data class MetadataSuccess @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: MetadataSuccessDetails,
    ) : ZendeskEvent()

    data class MetadataFailure @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: MetadataFailureDetails,
    ) : ZendeskEvent()

    data class ArticleBrowserClicked @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ArticleBrowserClickedDetails,
    ) : ZendeskEvent()

    data class NewConversationButtonClicked @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: NewConversationButtonClickedDetails,
    ) : ZendeskEvent()

    data class ConversationServedByAgent @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ConversationServedByAgentDetails,
    ) : ZendeskEvent()

    data class ConversationAgentAssigned @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ConversationAgentAssignedDetails,
    ) : ZendeskEvent()

    data class ConversationWithAgentRequested @InternalZendeskApi constructor(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long,
        val data: ConversationWithAgentRequestedDetails,
    ) : ZendeskEvent()

    /**
     * Equality here rests only on conversationId, so adding the same conversation twice yields
     * equal events.
     */
    data class ConversationAdded(
        val conversationId: String,
    ) : ZendeskEvent()

    /**
     * messages is compared element by element through List equality, so two events showing the
     * same messages in a different order are unequal.
     */
    data class MessagesShown(
        val id: String = UUID.randomUUID().toString(),
        val conversationId: String,
        val timestamp: Long,
        val messages: List<ZendeskMessage>,
    ) : ZendeskEvent()

    /**
     * Throwable does not override equals, so these errors compare by reference. Two failures with
     * identical messages still produce unequal events.
     */
    data class FieldValidationFailed(
        val errors: List<Throwable>,
    ) : ZendeskEvent()

    /**
     * As with FieldValidationFailed, equality follows the identity of the Throwable, not its
     * message.
     */
    data class AuthenticationFailed(
        val error: Throwable,
    ) : ZendeskEvent()

    /**
     * The wrapped cause compares by reference, and there is no id or timestamp to order repeated
     * failures.
     */
    data class SendMessageFailed(
        val cause: Throwable
    ) : ZendeskEvent();
}
