package zendesk.faye.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject as m

/**
 * A Bayeux connect request.
 */
@Serializable
internal data class ConnectRequest(
    @SerialName("channel")
    override val channel: String,

    /** The client ID. REQUIRED */
    @SerialName("clientId")
    val clientId: String,

    /** The name for the transport to be used for this connection. REQUIRED */
    @SerialName("connectionType")
    val connectionType: String,

    @SerialName("ext")
    override val ext: m? = null,

    @SerialName("id")
    override val id: String? = null,
) : BayeuxRequest
