/*
 * Previews OptionButton with the theme's primary color held in a local first.
 * ConversationHeaderLongTitlePreview reuses this internal function as its headerOption slot, so
 * changes here show in both previews.
 */
package zendesk.ui.android.conversation.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import app.camera.bridge.LocalCarouselTheme

@Preview(showBackground = true)
@Composable
internal fun OptionButtonPreview() {
    val onOptionClick = remember {
        { }
    }
    val optionIconColor = LocalCarouselTheme.current.colors.primary
    OptionButton(
        headerOptionIconColor = optionIconColor,
        onHeaderOptionClick = onOptionClick,
    )
}
