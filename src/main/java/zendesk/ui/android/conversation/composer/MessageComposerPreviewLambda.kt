/*
 * Renders MessageComposer bound to two caller-owned MutableState holders, so the composer can be
 * used interactively. Each recomposition reads text.value and hasFocus.value. The callbacks write
 * typing, clearing and focus changes back into those states, which triggers the next
 * recomposition.
 */
package zendesk.ui.android.conversation.composer

import N0.k3_2
import N0.n3_2
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import zendesk.ui.android.R

/**
 * The class never creates state of its own; it only reads and writes the two holders it is given.
 */
internal class MessageComposerPreviewLambda(
    private val text: MutableState<String>,
    private val hasFocus: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The border color is derived from hasFocus.value, so a focus change reported through the
        // focus callback also updates the border.
        MessageComposer(
            text.value,
            { newText: String ->
                text.value = newText
            },
            true,
            colorResource(R.color.colorOnBackground),
            colorResource(R.color.colorOnBackground),
            PreviewHelper.composerBorderColor(hasFocus.value),
            (n3_2.b.current as k3_2).a.n,
            colorResource(R.color.colorOnBackground),
            (n3_2.b.current as k3_2).a.o,
            colorResource(R.color.colorOnBackground),
            {},
            {
                // Clearing writes to the same state as typing, so the field shows empty text on
                // the next recomposition.
                text.value = ""
            },
            { newHasFocus: Boolean ->
                hasFocus.value = newHasFocus
            },
            Modifier.background(
                (n3_2.b.current as k3_2).a.n,
                RectangleShape,
            ),
        )
    }
}
