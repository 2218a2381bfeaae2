/*
 * Models a Bayeux publish message for JSON serialization; only channel is required, while client
 * id, payload object, extension object and message id default to null.
 */
package zendesk.faye.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject as m

@Serializable
internal data class PublishRequest(
  @SerialName("channel") override val channel: String,
  @SerialName("clientId") val clientId: String? = null,
  @SerialName("data") val data: m? = null,
  @SerialName("ext") override val ext: m? = null,
  @SerialName("id") override val id: String? = null,
) : BayeuxRequest
