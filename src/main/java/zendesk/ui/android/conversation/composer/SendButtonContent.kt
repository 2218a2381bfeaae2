/*
 * Builds the composer's send button from a resource icon and enables it only when composerText
 * contains non-whitespace characters. A click trims the current field text, empties the shared
 * textFieldValueState, and then passes the trimmed text to onSendButtonClick.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import zendesk.ui.android.R

internal class SendButtonContent(
    private val buttonFocusBorderColor: Color,
    private val sendButtonColor: Color,
    private val sendButtonSemanticDescription: String,
    private val composerText: String,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val onSendButtonClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        val sendIcon = ImageVector.vectorResource(R.drawable.zuia_ic_send)
        // Uses isNotBlank, so "   " or "" leaves the button disabled and " hi " enables it.
        val enabled = composerText.isNotBlank()
        SendButton(
            sendIcon,
            buttonFocusBorderColor,
            sendButtonColor,
            sendButtonSemanticDescription,
            enabled,
            { sendText(onSendButtonClick, textFieldValueState) },
        )
    }

    // Clears the field and hands the trimmed text to the click callback.
    private fun sendText(
        onSendButtonClick: (String) -> Unit,
        textFieldValueState: MutableState<TextFieldValue>,
    ) {
        // The text is taken from the field state, not from composerText. For example, "  hi \n"
        // becomes "hi".
        val text = textFieldValueState.value.text.trim()
        // Replaces the whole value with empty text and the caret at 0, so no stale selection
        // points past the end of the empty string.
        textFieldValueState.value = TextFieldValue(text = "", selection = TextRange.Zero)
        // The field is already cleared when the callback runs, so the callback only gets the
        // trimmed copy saved above.
        onSendButtonClick(text)
    }
}
