package zendesk.faye.internal

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject as m

/**
 * A Bayeux request message.
 */
@Serializable
internal sealed interface BayeuxRequest {
    /** The channel being operated upon. REQUIRED */
    val channel: String

    /**
     *  An opaque string or JSON-encoded object that the client can use to pass additional
     *  information to the server.
     * */
    val ext: m?

    /** A message ID allowing a response to be associated with a request. */
    val id: String?
}
