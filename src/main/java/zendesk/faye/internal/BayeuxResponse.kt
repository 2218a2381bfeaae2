package zendesk.faye.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject as m

/**
 * A Bayeux response message.
 */
@Serializable
internal data class BayeuxResponse(
    /** The channel being operated upon. */
    @SerialName("channel")
    val channel: String? = null,

    /** Whether the request succeeded; false when absent. */
    @SerialName("successful")
    val successful: Boolean = false,

    @SerialName("clientId")
    val clientId: String? = null,

    @SerialName("subscription")
    val subscription: String? = null,

    /**
     * The data element of a publish message holds application data.
     * */
    @SerialName("data")
    val data: m? = null,
)
