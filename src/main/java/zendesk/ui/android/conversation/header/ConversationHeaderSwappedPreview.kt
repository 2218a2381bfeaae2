/*
 * Previews ConversationHeader with its title and subtitle colors passed crosswise: the subtitle
 * variable goes to titleColor and the title variable to subtitleColor. No subtitle text or
 * headerOption is passed, so ConversationHeader's defaults for those apply.
 */
package zendesk.ui.android.conversation.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import app.camera.bridge.LocalCarouselTheme

@Preview(showBackground = true)
@Composable
private fun ConversationHeaderSwappedPreview() {
    val onOptionClick = remember {
        { }
    }
    // Both of these colors come from colors.primary of the current theme.
    val titleColor = LocalCarouselTheme.current.colors.primary
    val subtitleColor = LocalCarouselTheme.current.colors.primary
    val optionIconColor = LocalCarouselTheme.current.colors.secondary
    ConversationHeader(
        title = "Message toolbar title",
        titleColor = subtitleColor,
        subtitleColor = titleColor,
        headerOptionIconColor = optionIconColor,
        onHeaderOptionClick = onOptionClick,
        titleAccessibilityLabel = "This is accessibility title",
        fallbackAvatarImage = "invalid-image",
    )
}
