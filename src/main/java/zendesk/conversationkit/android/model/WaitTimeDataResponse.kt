/*
 * Wraps the wait time payload held in a serialized response's "data" field.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WaitTimeDataResponse(
    @SerialName("data")
    val waitTimeData: WaitTimeData
)
