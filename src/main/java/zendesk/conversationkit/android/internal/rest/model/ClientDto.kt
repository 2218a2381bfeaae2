package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/** The app install that a user signs in from: its client id, on the Android platform. */
@Serializable
internal data class ClientDto(
    val id: String,
    val platform: String = "android",
)
