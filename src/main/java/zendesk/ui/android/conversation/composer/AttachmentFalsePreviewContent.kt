/*
 * Shows a MessageComposer wired to two caller-owned MutableState holders, one for the text and one
 * for the focus flag. Typing writes into textState, and the clear callback empties it. Focus
 * changes write into hasFocusState, which feeds PreviewHelper.composerBorderColor, so the border
 * color follows focus on the next recomposition. It passes false where
 * LandscapeLongTextPreviewContent passes true.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import zendesk.ui.android.R

internal class AttachmentFalsePreviewContent(
    private val textState: MutableState<String>,
    private val hasFocusState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so their order must match MessageComposer's parameter list.
        // The empty lambda leaves that callback with no effect here.
        MessageComposer(
            textState.getTextValue(),
            {
                // Writing the new text back into the state is what lets the field show each
                // keystroke, because the first argument is read from this same state.
                textState.updateText(it)
            },
            false,
            colorResource(R.color.colorOnBackground),
            colorResource(R.color.colorOnBackground),
            PreviewHelper.composerBorderColor(
                hasFocusState.getHasFocusValue(),
            ),
            MaterialTheme.colorScheme.background,
            colorResource(R.color.colorOnBackground),
            MaterialTheme.colorScheme.onBackground,
            colorResource(R.color.colorOnBackground),
            {},
            {
                // Resets the text to an empty string, and the composer picks this up on its next
                // read of textState.
                textState.clearText()
            },
            {
                // Storing the focus flag here changes the value read by composerBorderColor above,
                // which makes the border recolor.
                hasFocusState.updateHasFocus(it)
            },
            Modifier
                .background(
                    MaterialTheme.colorScheme.background,
                    RectangleShape,
                ),
        )
    }

    /**
     * Thin setters and getters over MutableState.value. They read and write the caller's state
     * object directly, so every change is shared with whoever created it.
     */
    private fun MutableState<String>.updateText(it: String) {
        value = it
    }

    private fun MutableState<String>.clearText() {
        value = ""
    }

    private fun MutableState<Boolean>.updateHasFocus(it: Boolean) {
        value = it
    }

    private fun MutableState<String>.getTextValue() = value

    private fun MutableState<Boolean>.getHasFocusValue() = value
}
