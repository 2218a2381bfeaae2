/*
 * Renders a chat message body as a Compose Text with formatted rich text, tappable links and
 * accessibility support. MessageText turns the plain and rich strings into an annotated string
 * plus link counts. It derives a spoken description from those counts and one custom accessibility
 * action per tagged link. Taps and long presses go through a gesture modifier that reads the
 * latest text layout via a remembered provider. onTextLayout writes that layout into remembered
 * state, so link hit-testing only works after the first layout pass.
 */
package zendesk.ui.android.conversation.textcell

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import zendesk.core.ui.android.internal.composable.common.debounceOnClick
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.FormattedTextResult
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.LinkAnnotation
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.LinkAnnotation.Email
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.LinkAnnotation.Phone
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.LinkAnnotation.Url
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.Links
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.generateFormattedTextResult
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.applyFontPadding
import zendesk.ui.android.internal.messageTextGesture

/**
 * minLines and maxLines only go to the formatter, while maxLinesValue caps the rendered Text; its
 * default Int.MAX_VALUE leaves the line count unlimited.
 */
@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod")
fun MessageText(
    text: String,
    richText: String,
    textColor: Color,
    linkColor: Color,
    hasBorder: Boolean,
    onFocusChange: (hasFocus: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    minLines: Int? = null,
    maxLines: Int? = null,
    textStyle: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLinesValue: Int = Int.MAX_VALUE,
    onLinkClick: (LinkAnnotation) -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // Without a border, a zero-width transparent stroke is still applied, so the modifier chain
    // has the same shape in both cases.
    val border: BorderStroke = if (hasBorder) {
        BorderStroke(
            dimensionResource(R.dimen.zuia_inner_stroke_width),
            textColor,
        )
    } else {
        BorderStroke(0.dp, Color.Transparent)
    }

    // The annotated string carries the link annotations used for gestures and accessibility
    // actions, and the link counts feed the content description.
    val result: FormattedTextResult = generateFormattedTextResult(
        text,
        richText,
        textColor,
        linkColor,
        minLines,
        maxLines,
    )
    val annotatedString: AnnotatedString = result.annotatedString
    val links: Links = result.links

    val customActions = createCustomAccessibilityActions(
        annotatedString = annotatedString,
        onClick = onLinkClick,
    )

    // This stays null until the first layout completes, so gestures before then have no layout to
    // hit-test against.
    var textLayoutResult: TextLayoutResult? by remember {
        mutableStateOf(null)
    }

    // Only gestures are debounced; the accessibility actions built above call onLinkClick
    // directly.
    val debouncedOnLinkClick = debounceOnClick(onLinkClick)
    // Created once with no keys, this lambda reads the state on every call, so the gesture
    // modifier always sees the newest layout without being rebuilt.
    val textLayoutResultProvider: () -> TextLayoutResult? = remember {
        { textLayoutResult }
    }
    val gestureModifier = Modifier.messageTextGesture(
        context,
        annotatedString,
        onLongClick,
        debouncedOnLinkClick,
        textLayoutResultProvider,
    )

    val semanticsProperties: SemanticsPropertyReceiver.() -> Unit = remember(text, links, context, customActions) {
        {
            // The plain text, not the rich markup, is what gets spoken, wrapped in a link-specific
            // string when links exist.
            contentDescription = provideContentDescription(
                text = text,
                links = links,
                context = context,
            )

            // For each link, a custom link accessibility action is needed.
            this.customActions = customActions
        }
    }
    // Keyed on onFocusChange so a new callback from the caller replaces the captured one.
    val onFocusChanged: (FocusState) -> Unit = remember(onFocusChange) {
        { focusState ->
            onFocusChange(focusState.isFocused)
        }
    }

    // Padding comes after the border and gesture modifiers, so the border surrounds the padded
    // area and touches on the padding still reach the gesture handler.
    Text(
        text = annotatedString,
        modifier = modifier
            .semantics(properties = semanticsProperties)
            .onFocusChanged(onFocusChanged)
            .focusable()
            .border(border)
            .then(gestureModifier)
            .padding(
                horizontal = dimensionResource(R.dimen.zuia_horizontal_message_padding),
                vertical = dimensionResource(R.dimen.zuia_vertical_message_padding),
            )
            .testTag("MessageTextTestTag"),
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLinesValue,
        onTextLayout = remember { { textLayoutResult = it } },
        style = textStyle.applyFontPadding(),
    )
}

/**
 * Inbound styling: dark text with a visible border.
 */
@PreviewThemes
@Composable
private fun PreviewInboundMessageText() {
    UiComposeAndroidTheme {
        MessageText(
            text = "Hello",
            richText = "Hello",
            textColor = Color.Black,
            linkColor = Color.Blue,
            hasBorder = true,
            onFocusChange = {},
        )
    }
}

@PreviewThemes
@Composable
private fun PreviewOutboundMessageText() {
    UiComposeAndroidTheme {
        MessageText(
            text = "Hello",
            richText = "Hello",
            textColor = Color.White,
            linkColor = Color.White,
            hasBorder = false,
            onFocusChange = {},
        )
    }
}

/**
 * The plain text mirrors the markdown so the description and rich rendering describe the same
 * content.
 */
@PreviewThemes
@Composable
private fun PreviewOutboundRichTextMessageText() {
    UiComposeAndroidTheme {
        MessageText(
            text = "Hello https://link.example",
            richText = "**Hello** [link](https://link.example)",
            textColor = Color.White,
            linkColor = Color.White,
            hasBorder = false,
            onFocusChange = {},
        )
    }
}

/**
 * The total is checked first, so any two links, e.g. one URL and one email (1 + 0 + 1 = 2), use
 * the multiple-links string. Only a single link falls through to its type-specific string, and
 * zero links return the text unchanged.
 */
@SuppressLint("StringFormatInvalid")
private fun provideContentDescription(
    text: String,
    links: Links,
    context: Context,
): String = if (links.urls + links.phoneNumbers + links.emails > 1) {
    context.getString(
        R.string.zuia_accessibility_message_text_content_description_multiple_links,
        text,
    )
} else if (links.urls == 1) {
    context.getString(
        R.string.zuia_accessibility_message_text_content_description_url_links,
        text,
    )
} else if (links.emails == 1) {
    context.getString(
        R.string.zuia_accessibility_message_text_content_description_email_address_links,
        text,
    )
} else if (links.phoneNumbers == 1) {
    context.getString(
        R.string.zuia_accessibility_message_text_content_description_phone_number_links,
        text,
    )
} else {
    text
}

/**
 * Scans the whole text once per tag, so actions are grouped as all URLs, then all emails, then all
 * phones, not in reading order. Each action's label is the visible substring the annotation
 * covers, which is what a screen reader offers the user.
 */
private fun createCustomAccessibilityActions(
    annotatedString: AnnotatedString,
    onClick: (LinkAnnotation) -> Unit,
): List<CustomAccessibilityAction> = listOf(
    "URL" to ::Url,
    "EMAIL" to ::Email,
    "PHONE" to ::Phone,
).flatMap { (tag, annotationFactory) ->
    //  Collect every annotation in the text that carries the link tag.
    annotatedString.getStringAnnotations(tag, 0, annotatedString.text.length)
        .map { range ->
            val label = annotatedString.text.substring(range.start, range.end)

            CustomAccessibilityAction(label) {
                // The annotation's stored value, not the visible label, is wrapped in the matching
                // LinkAnnotation type. Returning true reports the action as handled.
                onClick(annotationFactory(range.item))
                true
            }
        }
}
