/*
 * Serializable login request body holding a user id and client details, plus an optional app user
 * id and session token.
 */
package zendesk.conversationkit.android.internal.rest.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zendesk.conversationkit.android.internal.rest.model.ClientDto

/**
 * The two optional fields default to null, so a caller needs only userId and client to build it.
 */
@Serializable
internal data class LoginRequestBody(
    @SerialName("userId")
    val userId: String,
    @SerialName("client")
    val client: ClientDto,
    @SerialName("appUserId")
    val appUserId: String? = null,
    @SerialName("sessionToken")
    val sessionToken: String? = null
)
