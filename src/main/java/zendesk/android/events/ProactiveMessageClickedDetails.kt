/*
 * Value pairing an Int proactive message id with a campaign id.
 */
package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

public data class ProactiveMessageClickedDetails @InternalZendeskApi constructor(
    val proactiveMessageId: Int,
    val campaignId: String
)
