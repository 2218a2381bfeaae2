/*
 * Lays out the composer row: an optional attachment button, then a text field that holds the
 * placeholder and send button in its slots. The TextFieldValue lives in textFieldValueState, which
 * this class and SendButtonContent both read and write. Text edits replace the whole value and
 * then notify onTextChange. Cursor moves change only the selection. The send button is enabled
 * from the separate composerText string, not from the field state.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import zendesk.ui.android.R

internal class MessageComposerContent(
    private val showAttachment: Boolean,
    private val buttonFocusBorderColor: Color,
    private val attachmentButtonColor: Color,
    private val attachButtonSemanticDescription: String,
    private val onAttachmentButtonClick: () -> Unit,
    private val cursorColor: Color,
    private val borderColor: Color,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val onTextChange: (String) -> Unit,
    private val onFocusChange: (Boolean) -> Unit,
    private val maxLength: Int,
    private val textColor: Color,
    private val placeholderSemanticDescription: String,
    private val sendButtonColor: Color,
    private val sendButtonSemanticDescription: String,
    private val composerText: String,
    private val onSendButtonClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(composerContainerScope: RowScope) {
        // The attachment button is only composed when showAttachment is true. When it is false,
        // the text field is the first child in the row.
        if (showAttachment) {
            AttachmentButton(
                ImageVector.vectorResource(R.drawable.zuia_ic_attach),
                buttonFocusBorderColor,
                attachmentButtonColor,
                attachButtonSemanticDescription,
                onAttachmentButtonClick,
            )
        }
        // Reading the state value inside composition makes this block recompose whenever the text
        // or selection changes.
        val value = textFieldValueState.value
        ComposerTextField(
            value,
            cursorColor,
            borderColor,
            {
                // Routes every edit through updateTextValue, so the state and the onTextChange
                // callback stay in step.
                updateTextValue(onTextChange, textFieldValueState, it)
            },
            onFocusChange,
            {
                // Receives a cursor index and moves the selection only, leaving the text as it is.
                updateSelection(textFieldValueState, it)
            },
            maxLength = maxLength,
            fontColor = textColor,
            placeholderTextContent = {
                PlaceholderContent(
                    textColor,
                    placeholderSemanticDescription,
                ).invoke()
            },
            sendButtonTextContent = {
                SendButtonContent(
                    buttonFocusBorderColor,
                    sendButtonColor,
                    sendButtonSemanticDescription,
                    composerText,
                    textFieldValueState,
                    onSendButtonClick,
                ).invoke()
            },
        )
    }

    // Collapses the selection to a cursor at the given index.
    private fun updateSelection(
        textFieldValueState: MutableState<TextFieldValue>,
        it: Int,
    ) {
        // For example, index 3 on "hello" gives TextRange(3, 3), an empty selection with the caret
        // after "hel". copy keeps the text and composition unchanged.
        textFieldValueState.value =
            textFieldValueState.value.copy(
                selection =
                    TextRange(
                        it,
                        it,
                    ),
            )
    }

    /**
     * Stores the full TextFieldValue, including the selection, before passing only the plain text
     * to onTextChange. The callback never sees the cursor position.
     */
    private fun updateTextValue(
        onTextChange: (String) -> Unit,
        textFieldValueState: MutableState<TextFieldValue>,
        it: TextFieldValue,
    ) {
        // The state is written first, so the field already holds the new value when onTextChange
        // runs.
        textFieldValueState.value = it
        onTextChange(it.text)
    }
}
