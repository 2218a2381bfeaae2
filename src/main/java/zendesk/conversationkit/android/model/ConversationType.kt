/*
 * Maps conversation types to the string values kotlinx.serialization reads and writes.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type of a conversation.
 */
@Serializable
public enum class ConversationType {
    @SerialName("personal")
    PERSONAL,

    /**
     * GROUP is encoded as "sdkGroup", not "group".
     */
    @SerialName("sdkGroup")
    GROUP
}
