/*
 * Serializable logout request body whose only field is the client details, serialized under the
 * name "client".
 */
package zendesk.conversationkit.android.internal.rest.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zendesk.conversationkit.android.internal.rest.model.ClientDto

@Serializable
internal data class LogoutRequestBody(
    @SerialName("client")
    val client: ClientDto
)
