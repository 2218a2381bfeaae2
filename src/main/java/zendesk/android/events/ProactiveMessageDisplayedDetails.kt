/*
 * Same fields as ProactiveMessageClickedDetails, but a separate type that never equals it.
 */
package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

public data class ProactiveMessageDisplayedDetails @InternalZendeskApi constructor(
    val proactiveMessageId: Int,
    val campaignId: String
)
