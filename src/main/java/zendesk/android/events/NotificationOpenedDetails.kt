/*
 * Value holding one non-null conversation id; equality compares that id.
 */
package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

public data class NotificationOpenedDetails @InternalZendeskApi constructor(
    val conversationId: String
)
