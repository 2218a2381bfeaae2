/*
 * Previews ConversationHeader with the same long title, subtitle and fallback avatar string as
 * ConversationHeaderLongAllPreview, but with OptionButtonPreview filling the headerOption slot, so
 * the two previews differ only in that slot.
 */
package zendesk.ui.android.conversation.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import app.camera.bridge.LocalCarouselTheme

@Preview(showBackground = true)
@Composable
private fun ConversationHeaderLongTitlePreview() {
    val onOptionClick = remember {
        { }
    }
    val titleColor = LocalCarouselTheme.current.colors.primary
    val subtitleColor = LocalCarouselTheme.current.colors.primary
    // optionIconColor (colors.secondary) goes to the header, while the slot's OptionButtonPreview
    // reads colors.primary for its own icon.
    val optionIconColor = LocalCarouselTheme.current.colors.secondary

    ConversationHeader(
        title = "Very very very very very Long Message toolbar title",
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        headerOptionIconColor = optionIconColor,
        onHeaderOptionClick = onOptionClick,
        titleAccessibilityLabel = "This is accessibility title",
        subtitle = "Very very very very very very Long Message toolbar subtitle",
        fallbackAvatarImage = "invalid-image",
        headerOption = { OptionButtonPreview() }
    )
}
