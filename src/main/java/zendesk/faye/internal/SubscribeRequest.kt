/*
 * Models a Bayeux subscribe message for JSON serialization; unlike a publish message, it requires
 * the client id and subscription alongside channel, while ext and id default to null.
 */
package zendesk.faye.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject as m

@Serializable
internal data class SubscribeRequest(
  @SerialName("channel") override val channel: String,
  @SerialName("clientId") val clientId: String,
  @SerialName("subscription") val subscription: String,
  @SerialName("ext") override val ext: m? = null,
  @SerialName("id") override val id: String? = null,
) : BayeuxRequest
