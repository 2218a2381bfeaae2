package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * The payment state of a buy action.
 */
@Serializable
public enum class MessageActionBuyState {
    /**
     * With no SerialName, JSON uses the constant name, so renaming changes it.
     */
    OFFERED,

    PAID
}
