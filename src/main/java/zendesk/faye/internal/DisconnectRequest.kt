/*
 * Models a Bayeux disconnect message: a BayeuxRequest that also carries the client id,
 * serializable with kotlinx.serialization.
 */
package zendesk.faye.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Serial names match the property names; ext and id default to null, so callers may omit them.
 */
@Serializable
data class DisconnectRequest(
    @SerialName("channel")
    override val channel: String,
    @SerialName("clientId")
    val clientId: String,
    @SerialName("ext")
    override val ext: JsonObject? = null,
    @SerialName("id")
    override val id: String? = null
) : BayeuxRequest
