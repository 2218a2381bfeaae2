/*
 * Previews OptionButton with colors.primary and a no-op handler that remember keeps across
 * recompositions. ConversationHeaderTitleOptionPreview uses this internal function as its
 * headerOption slot.
 */
package zendesk.ui.android.conversation.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import app.camera.bridge.LocalCarouselTheme

@Preview(showBackground = true)
@Composable
internal fun OptionButtonOnly2Preview() {
    val onOptionClick = remember {
        { }
    }

    OptionButton(
        headerOptionIconColor = LocalCarouselTheme.current.colors.primary,
        onHeaderOptionClick = onOptionClick,
    )
}
