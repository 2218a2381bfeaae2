/*
 * Value pairing a non-null conversation id with a Double message-received timestamp.
 */
package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

public data class NotificationDisplayedDetails @InternalZendeskApi constructor(
    val conversationId: String,
    val messageReceivedTimestamp: Double
)
