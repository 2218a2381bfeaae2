/*
 * Holds one fixed string label for the send icon's animated visibility.
 */
package zendesk.ui.android.conversation.composer

object MessageComposerConstants {
    const val SendIconAnimatedVisibilityLabel: String = "SendingIconAnimatedVisibility"
}
