/*
 * Holds a Bayeux unsubscribe message that kotlinx.serialization writes as JSON with the client id,
 * the subscription and the channel.
 */
package zendesk.faye.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Ext and id default to null, so callers may leave them out.
 */
@Serializable
data class UnsubscribeRequest(
    @SerialName("channel")
    override val channel: String,
    @SerialName("clientId")
    val clientId: String,
    @SerialName("subscription")
    val subscription: String,
    @SerialName("ext")
    override val ext: JsonObject? = null,
    @SerialName("id")
    override val id: String? = null
) : BayeuxRequest
