/*
 * Holds a label's text and color, where color 0 means default.
 */
package zendesk.ui.android.conversation.messagelabel

internal data class MessageLabelState(
    val labelText: String? = "",
    val labelColor: Int = 0,
)
