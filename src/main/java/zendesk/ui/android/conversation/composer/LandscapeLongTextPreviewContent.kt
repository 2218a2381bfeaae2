/*
 * Shows a MessageComposer bound to caller-owned text and focus states, in the same way as
 * AttachmentFalsePreviewContent. It passes true for the flag that file sets false and uses
 * Color.Transparent in place of one colorOnBackground argument. Text edits and clears write into
 * textState, and focus changes write into hasFocusState, which picks the border color through
 * PreviewHelper.composerBorderColor.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import zendesk.ui.android.R

internal class LandscapeLongTextPreviewContent(
    private val textState: MutableState<String>,
    private val hasFocusState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so changing MessageComposer's parameter order would silently
        // swap the colors and callbacks passed here.
        MessageComposer(
            textState.getTextValue(),
            {
                // The field's displayed value is read from textState, so this write is what makes
                // typed text appear.
                textState.updateText(it)
            },
            true,
            colorResource(R.color.colorOnBackground),
            colorResource(R.color.colorOnBackground),
            PreviewHelper.composerBorderColor(
                hasFocusState.getHasFocusValue(),
            ),
            MaterialTheme.colorScheme.background,
            Color.Transparent,
            MaterialTheme.colorScheme.onBackground,
            colorResource(R.color.colorOnBackground),
            {},
            {
                // Sets the text to empty. The composer sees the cleared value on its next
                // recomposition.
                textState.clearText()
            },
            {
                // Keeps hasFocusState current so the border color reflects focus.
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
     * Small accessors over MutableState.value. They change the caller's state object in place.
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
