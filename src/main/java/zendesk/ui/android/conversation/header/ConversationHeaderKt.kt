/*
 * Builds the header row of a conversation screen in Compose. The row holds a back button, an
 * avatar when a URL is given, a title with an optional subtitle, and an optional trailing slot.
 * ConversationHeader passes its colors and click callback down to the private BackButton and
 * TitleAndSubtitle, and TitleAndSubtitle in turn renders Title and, when a subtitle is given,
 * SubTitle. Sizes, strings and line limits are read from Android resources during composition.
 * Test tags on the row, back button, title and subtitle let UI tests find each part, and the
 * previews cover combinations of subtitle, avatar, option button and a narrow 200dp width.
 */
package zendesk.ui.android.conversation.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.FocusBorder
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.adaptiveWindowInsetsPadding
import zendesk.ui.android.compose.utils.applyFontPadding
import zendesk.ui.android.compose.utils.mirror
import zendesk.ui.android.conversation.avatar.Avatar

/**
 * Creates the header of a conversation screen.
 *
 * @param title The header title.
 * @param titleColor The header title color.
 * @param backButtonColor The color for the back button.
 * @param backgroundColor The header background color.
 * @param onBackButtonClick The onClick lambda for the header back button.
 * @param modifier An optional [Modifier].
 * @param contentDescription Text to be read by screen readers.
 * @param subtitle Optional text of conversation subtitle
 * @param avatarUrl URL for the image to load as a participant's avatar.
 * @param optionButton Optional composable shown at the end of the header.
 */
@Composable
internal fun ConversationHeader(
    title: String,
    titleColor: Color,
    backButtonColor: Color,
    backgroundColor: Color,
    onBackButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String = title,
    subtitle: String = "",
    avatarUrl: String = "",
    optionButton: (@Composable () -> Unit)? = null
) {
    // The row is full width and at least the toolbar dimen tall, so shorter content is centered
    // vertically inside that minimum. Because background comes before the insets modifier in the
    // chain, the color covers the whole row, including any space that modifier adds.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(id = R.dimen.zuic_message_toolbar_height))
            .background(backgroundColor)
            .testTag("ConversationHeaderTestTag")
            .adaptiveWindowInsetsPadding(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button is rendered unconditionally and always sits first, at the start edge of
        // the row.
        BackButton(
            imageVector = ImageVector.vectorResource(id = R.drawable.zuia_ic_arrow_back),
            buttonColor = backButtonColor,
            onBackButtonClick = onBackButtonClick,
            modifier = Modifier
                .testTag("ConversationHeaderBackButtonTestTag"),
        )
        // An empty avatarUrl, which is the default, leaves out the avatar slot entirely, so the
        // title moves up next to the back button.
        if (avatarUrl.isNotEmpty()) {
            Avatar(
                avatarUrl = avatarUrl,
                defaultAvatarResId = R.drawable.zuia_conversation_avatar_default,
                shape = CircleShape,
            )
        }
        // Weighted children are measured after the unweighted ones. The title column therefore
        // gets only the width left over once the back button, avatar and option button are placed,
        // and long text ellipsizes instead of pushing the option button out of the row.
        TitleAndSubtitle(
            title = title,
            contentDescription = contentDescription,
            color = titleColor,
            subtitle = subtitle,
            modifier = Modifier.weight(weight = 1f),
        )
        // A null optionButton renders nothing at the end of the row.
        optionButton?.invoke()
    }
}

/**
 * Wraps an IconButton in FocusBorder, and both share one interaction source so the border can
 * follow the button's interaction state. The border width, button size and the four padding sides
 * all come from dimension resources.
 */
@Composable
private fun BackButton(
    imageVector: ImageVector,
    buttonColor: Color,
    onBackButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The remember call keeps the same source across recompositions. A fresh instance on each
    // recomposition would split the border from the button's interactions.
    val interactionSource = remember { MutableInteractionSource() }
    // Read once here and attached to the icon, so screen readers announce the button through this
    // label rather than through an image.
    val backButtonContentDescription = stringResource(id = R.string.zuia_back_button_accessibility_label)
    val borderWidth = dimensionResource(id = R.dimen.zuia_conversation_header_border_width)
    val buttonSize = dimensionResource(id = R.dimen.zuia_conversation_header_back_button_size)
    val paddingStart = dimensionResource(id = R.dimen.zuia_conversation_header_back_button_padding_start)
    val paddingTop = dimensionResource(id = R.dimen.zuia_conversation_header_back_button_padding_top)
    val paddingBottom = dimensionResource(id = R.dimen.zuia_conversation_header_back_button_padding_bottom)
    val paddingEnd = dimensionResource(id = R.dimen.zuia_conversation_header_back_button_padding_end)
    // Arguments are passed positionally, so their order must match FocusBorder's parameter order:
    // color, width, size, interaction source, modifier, padding.
    FocusBorder(
        buttonColor,
        borderWidth,
        buttonSize,
        interactionSource,
        modifier,
        PaddingValues(start = paddingStart, top = paddingTop, end = paddingEnd, bottom = paddingBottom),
    ) {
        // The clickable modifier uses the shared interaction source and indication set to null, so
        // this modifier draws no ripple of its own.
        IconButton(
            onClick = onBackButtonClick,
            // Shares the interaction source with the focus border so it reacts to this button's focus.
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onBackButtonClick,
            ),
        ) {
            // The tint uses the same buttonColor as the focus border, so the arrow and its border
            // always match.
            Icon(
                imageVector = imageVector,
                contentDescription = backButtonContentDescription,
                modifier = Modifier.mirror(),
                tint = buttonColor,
            )
        }
    }
}

/**
 * Stacks the title and the optional subtitle in a column that has large spacing on both sides. The
 * column is centered vertically, so a title shown alone sits in the middle of the header.
 */
@Composable
private fun TitleAndSubtitle(
    title: String,
    contentDescription: String,
    color: Color,
    modifier: Modifier = Modifier,
    subtitle: String = ""
) {
    Column(
        modifier = modifier.padding(
            start = dimensionResource(id = R.dimen.zuia_spacing_large),
            end = dimensionResource(id = R.dimen.zuia_spacing_large),
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each size dimen is turned into sp through its raw number. For example, a 16dp dimen
        // becomes 16.sp, so the title scales with the user's font size setting.
        Title(
            text = title,
            color = color,
            style = TextStyle.Default.copy(
                fontWeight = FontWeight.SemiBold,
                lineHeight = dimensionResource(id = R.dimen.zuia_conversation_header_title_line_height).value.sp,
                letterSpacing = dimensionResource(id = R.dimen.zuia_conversation_header_title_letter_spacing).value.sp,
                fontSize = dimensionResource(id = R.dimen.zuia_conversation_header_title_text_size).value.sp,
            ).applyFontPadding(),
            modifier = Modifier
                .semantics {
                    // This description replaces the text that accessibility services read.
                    // ConversationHeader defaults it to the title, so callers override it only to
                    // announce something else.
                    this.contentDescription = contentDescription
                    // Marking the title as a heading lets screen reader users jump straight to it.
                    heading()
                }
                .testTag("ConversationHeaderTitleTestTag"),
        )
        // An empty subtitle is left out of the column, not rendered as a blank line, so it takes
        // no vertical space.
        if (subtitle.isNotEmpty()) {
            SubTitle(
                text = subtitle,
                color = color,
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.zuia_bubble_radius_small))
                    .testTag("ConversationHeaderSubtitleTestTag"),
            )
        }
    }
}

/**
 * Draws a single Text that ellipsizes at the line limit from an integer resource, the same limit
 * SubTitle uses.
 */
@Composable
private fun Title(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = integerResource(id = R.integer.zuia_conversation_header_maximum_line),
        style = style,
    )
}

/**
 * Builds its own medium-weight style from the subtitle dimens, using the same dp-to-sp number
 * reuse as the title.
 */
@Composable
private fun SubTitle(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    val style = TextStyle.Default.copy(
        fontSize = dimensionResource(id = R.dimen.zuia_conversation_header_subtitle_text_size).value.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = dimensionResource(id = R.dimen.zuia_conversation_header_subtitle_line_height).value.sp,
        letterSpacing = dimensionResource(id = R.dimen.zuia_conversation_header_subtitle_letter_spacing).value.sp,
    ).applyFontPadding()
    Text(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = integerResource(id = R.integer.zuia_conversation_header_maximum_line),
        style = style,
    )
}

/**
 * Shows a title and a subtitle with no avatar and no option button. With Color.Unspecified, the
 * text and icon colors fall back to the theme defaults.
 */
@PreviewThemes
@Composable
private fun ConversationHeaderTitleSubtitlePreview() {
    UiComposeAndroidTheme {
        ConversationHeader(title = "titleTestTag", subtitle = "subtitleTestTag", titleColor = Color.Unspecified, backButtonColor = Color.Unspecified, backgroundColor = Color.Unspecified, onBackButtonClick = {})
    }
}

@PreviewThemes
@Composable
private fun ConversationHeaderTitleAvatarBackButtonPreview() {
    UiComposeAndroidTheme {
        // The non-empty "url" makes the avatar slot appear even though no real image is loaded.
        ConversationHeader(title = "titleTestTag", titleColor = Color.Unspecified, avatarUrl = "url", backButtonColor = Color.Unspecified, backgroundColor = Color.Unspecified, onBackButtonClick = {})
    }
}

/**
 * The 200dp width leaves the weighted title column very little space once the back button, avatar
 * and option button are placed, which shows how the text truncates.
 */
@PreviewThemes
@Composable
private fun ConversationHeaderTitleSubtitleTruncatedAvatarBackAndOptionButtonPreview() {
    UiComposeAndroidTheme {
        ConversationHeader(
            title = "titleTestTag",
            subtitle = "subtitleTestTag",
            titleColor = Color.Unspecified,
            avatarUrl = "url",
            backButtonColor = Color.Unspecified,
            backgroundColor = Color.Unspecified,
            onBackButtonClick = {},
            optionButton = {
                IconButton(
                    onClick = {},
                ) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        tint = Color.Unspecified,
                        contentDescription = "...",
                    )
                }
            },
            modifier = Modifier.width(200.dp),
        )
    }
}

/**
 * The same narrow width without the option button shows how much extra room the title gains when
 * that slot is empty.
 */
@PreviewThemes
@Composable
private fun ConversationHeaderTitleSubtitleTruncatedAvatarBackButtonPreview() {
    UiComposeAndroidTheme {
        ConversationHeader(
            title = "titleTestTag",
            subtitle = "subtitleTestTag",
            titleColor = Color.Unspecified,
            avatarUrl = "url",
            backButtonColor = Color.Unspecified,
            backgroundColor = Color.Unspecified,
            onBackButtonClick = {},
            modifier = Modifier.width(200.dp),
        )
    }
}

/**
 * Shows the option slot with no avatar, so the title sits between the back button and the trailing
 * icon.
 */
@PreviewThemes
@Composable
private fun ConversationHeaderTitleBackAndOptionButtonPreview() {
    UiComposeAndroidTheme {
        ConversationHeader(
            title = "titleTestTag",
            titleColor = Color.Unspecified,
            backButtonColor = Color.Unspecified,
            backgroundColor = Color.Unspecified,
            onBackButtonClick = {},
            optionButton = {
                IconButton(
                    onClick = {},
                ) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        tint = Color.Unspecified,
                        contentDescription = "...",
                    )
                }
            },
        )
    }
}

/**
 * This is the minimal form: only the required parameters, so it shows just the back button and the
 * title.
 */
@PreviewThemes
@Composable
private fun ConversationHeaderTitleBackButtonPreview() {
    UiComposeAndroidTheme {
        ConversationHeader(title = "titleTestTag", titleColor = Color.Unspecified, backButtonColor = Color.Unspecified, backgroundColor = Color.Unspecified, onBackButtonClick = {})
    }
}

/**
 * Shows the avatar and the subtitle together at full width, with nothing in the option slot.
 */
@PreviewThemes
@Composable
private fun ConversationHeaderTitleSubtitleAvatarBackButtonPreview() {
    UiComposeAndroidTheme {
        ConversationHeader(title = "titleTestTag", subtitle = "subtitleTestTag", titleColor = Color.Unspecified, avatarUrl = "url", backButtonColor = Color.Unspecified, backgroundColor = Color.Unspecified, onBackButtonClick = {})
    }
}

/**
 * Every optional part is filled in here at full width, which shows the complete layout without
 * truncation.
 */
@PreviewThemes
@Composable
private fun ConversationHeaderTitleSubtitleAvatarBackAndOptionButtonPreview() {
    UiComposeAndroidTheme {
        ConversationHeader(
            title = "titleTestTag",
            subtitle = "subtitleTestTag",
            titleColor = Color.Unspecified,
            avatarUrl = "url",
            backButtonColor = Color.Unspecified,
            backgroundColor = Color.Unspecified,
            onBackButtonClick = {},
            optionButton = {
                IconButton(
                    onClick = {},
                ) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        tint = Color.Unspecified,
                        contentDescription = "...",
                    )
                }
            },
        )
    }
}

/**
 * Shows the avatar and the option button with no subtitle, so the title alone is centered
 * vertically between them.
 */
@PreviewThemes
@Composable
private fun ConversationHeaderTitleAvatarBackAndOptionButtonPreview() {
    UiComposeAndroidTheme {
        ConversationHeader(
            title = "titleTestTag",
            titleColor = Color.Unspecified,
            avatarUrl = "url",
            backButtonColor = Color.Unspecified,
            backgroundColor = Color.Unspecified,
            onBackButtonClick = {},
            optionButton = {
                IconButton(
                    onClick = {},
                ) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        tint = Color.Unspecified,
                        contentDescription = "...",
                    )
                }
            },
        )
    }
}
