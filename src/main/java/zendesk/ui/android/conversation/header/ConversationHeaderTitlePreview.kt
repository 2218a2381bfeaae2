/*
 * Previews ConversationHeader with a title and subtitle but no fallbackAvatarImage or
 * headerOption, which take ConversationHeader's defaults. Compared with
 * ConversationHeaderSubtitleInvalidImagePreview, only the fallback avatar string is absent.
 */
package zendesk.ui.android.conversation.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import app.camera.bridge.LocalCarouselTheme

@Preview(showBackground = true)
@Composable
private fun ConversationHeaderTitlePreview() {
    val onOptionClick = remember {
        { }
    }
    // Title and subtitle share colors.primary, and the option icon takes colors.secondary.
    val titleColor = LocalCarouselTheme.current.colors.primary
    val subtitleColor = LocalCarouselTheme.current.colors.primary
    val optionIconColor = LocalCarouselTheme.current.colors.secondary
    ConversationHeader(
        title = "Message toolbar title",
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        headerOptionIconColor = optionIconColor,
        onHeaderOptionClick = onOptionClick,
        titleAccessibilityLabel = "This is accessibility title",
        subtitle = "Message toolbar subtitle",
    )
}
