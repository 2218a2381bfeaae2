package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * Display size of a message content item.
 */
@Serializable
public enum class MessageItemSize {
    /**
     * With no SerialName, JSON uses the constant names, so renaming changes it.
     */
    COMPACT,

    LARGE
}
