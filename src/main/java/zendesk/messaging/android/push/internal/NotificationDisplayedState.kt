/*
 * Holds either Idle or Displayed, which records a shown notification's conversation id and
 * message-received timestamp.
 */
package zendesk.messaging.android.push.internal

internal sealed interface NotificationDisplayedState {
    data object Idle : NotificationDisplayedState
    data class Displayed(
        val conversationId: String,
        val messageReceivedTimestamp: Double
    ) : NotificationDisplayedState
}
