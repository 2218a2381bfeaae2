package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * The expected wait for an agent, in seconds, and the place in the queue; either is null when the
 * server gives none.
 */
@Serializable
data class WaitTimeData(
    val waitTime: Int? = null,
    val queuePosition: Int? = null
)
