/*
 * Lays out the message composer and its text field. MessageComposer keeps the field's
 * TextFieldValue (text plus cursor) in remembered state and keeps it in step with the caller's
 * text. It hands that state, the colours and the callbacks to MessageComposerContent and runs the
 * returned row content in its own Row. ComposerTextField wraps BasicTextField: it caps the length,
 * reports focus, routes keys through composerKeyEventHandler, and decorates the field with the
 * placeholder and an animated send button. The attach and send buttons share one icon button that
 * carries a pair of test tags.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import zendesk.ui.android.R

/** Longest message the composer accepts. */
private const val MAX_MESSAGE_LENGTH = 4096

/**
 * The message composer: an attachment button (when [showAttachment]), the text field with its
 * placeholder, and a send button that shows once there is text. [onTextChange] gets each edit;
 * [onSendButtonClicked] gets the trimmed text, after which the field is cleared.
 */
@Composable
fun MessageComposer(
    text: String,
    onTextChange: (String) -> Unit,
    enabled: Boolean,
    showAttachment: Boolean,
    // colors of the send icon, cursor, text, background, hint and other icons
    sendIconColor: Color, cursorColor: Color, textColor: Color,
    backgroundColor: Color, hintTextColor: Color, iconTint: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    attachButtonDescription: String = "Attach",
    sendButtonDescription: String = "Send",
    placeholderDescription: String = "",
) {
    // Remembered once, so only the first text seeds it. The selection is collapsed at the end, so
    // for "hi" the cursor sits at offset 2.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    // The caller's text wins when it differs (for example when it clears the field after a send).
    if (textFieldValueState.value.text != text) {
        // Only a differing text is written back, so when the caller echoes each edit the cursor
        // and selection survive. An outside change, such as clearing after a send, puts the cursor
        // at the end of the new text. Writing state here causes one more composition, which then
        // finds the texts equal and stops.
        textFieldValueState.value = TextFieldValue(text, TextRange(text.length))
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.zuia_horizontal_spacing_small)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The attach button is offered only while the composer is enabled. The hint colour also
        // serves as the field's border, and the icon tint as the attach button's colour and focus
        // border. The returned content is invoked with this Row's scope.
        MessageComposerContent(
            showAttachment = showAttachment && enabled,
            buttonFocusBorderColor = iconTint,
            attachmentButtonColor = iconTint,
            attachButtonSemanticDescription = attachButtonDescription,
            onAttachmentButtonClick = onAttachButtonClicked,
            cursorColor = cursorColor,
            borderColor = hintTextColor,
            textFieldValueState = textFieldValueState,
            onTextChange = onTextChange,
            onFocusChange = onFocusChanged,
            maxLength = MAX_MESSAGE_LENGTH,
            textColor = textColor,
            placeholderSemanticDescription = placeholderDescription,
            sendButtonColor = sendIconColor,
            sendButtonSemanticDescription = sendButtonDescription,
            composerText = text,
            onSendButtonClick = onSendButtonClicked,
        ).invoke(this)
    }
}

/**
 * Always enabled. The pair holds the button's test tag first and the icon's test tag second.
 */
@Composable
internal fun AttachmentButton(
    imageVector: ImageVector, buttonFocusBorderColor: Color, buttonColor: Color, contentDescription: String, onClick: () -> Unit,
) = ComposerIconButton(
    MessageComposerTestTags.AttachmentButtonTestTag to MessageComposerTestTags.AttachmentIconTestTag,
    imageVector, buttonColor, contentDescription, enabled = true, onClick,
)

/**
 * Unlike the attach button, its enabled state comes from the caller.
 */
@Composable
internal fun SendButton(
    imageVector: ImageVector,
    buttonFocusBorderColor: Color,
    buttonColor: Color,
    contentDescription: String,
    enabled: Boolean,
    onClick: () -> Unit,
) = ComposerIconButton(
    MessageComposerTestTags.SendButtonTestTag to MessageComposerTestTags.SendIconTestTag,
    imageVector, buttonColor, contentDescription, enabled, onClick,
)

/** An icon button of the composer; [tags] are the button's and the icon's test tags. */
@Composable
private fun ComposerIconButton(
    tags: Pair<String, String>,
    imageVector: ImageVector,
    color: Color,
    contentDescription: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, enabled = enabled, modifier = Modifier.testTag(tags.first)) {
        // The first tag goes on the button. The icon content, built with the second tag, is
        // invoked in place inside it.
        ButtonFocusBorderIcon(tags.second, imageVector, contentDescription, color).invoke()
    }
}

@Composable
internal fun ComposerPlaceholder(text: String, color: Color, contentDescription: String) {
    // The description is set only when non-empty. An empty one leaves the node with its text's own
    // semantics, so the placeholder text is what gets read.
    Text(
        text = text,
        color = color,
        modifier = Modifier
            .testTag(MessageComposerTestTags.ComposerFieldPlaceholderTextTestTag)
            .semantics { if (contentDescription.isNotEmpty()) this.contentDescription = contentDescription },
    )
}

/**
 * The composer's text field. Edits longer than [maxLength] are refused; arrow keys at the text's
 * edges move focus out of the field. The placeholder shows while the field is empty, the send
 * button while it holds text.
 */
@Composable
internal fun ComposerTextField(
    value: TextFieldValue,
    cursorColor: Color,
    borderColor: Color,
    onValueChange: (TextFieldValue) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    updateCursorPosition: (Int) -> Unit,
    maxLength: Int,
    fontColor: Color,
    placeholderTextContent: @Composable () -> Unit,
    sendButtonTextContent: @Composable () -> Unit,
) {
    // The focus manager and layout direction are read from the composition and passed to the key
    // handler. The direction also picks the send button's transition argument.
    val focusManager = LocalFocusManager.current
    val layoutDirection = LocalLayoutDirection.current
    val interactionSource = remember { MutableInteractionSource() }
    // An edit is dropped whole, not cut. With maxLength 4096, pasting 10 characters into 4090
    // would make 4100, so the field keeps its previous value. Cursor moves and deletions at the
    // limit still pass.
    BasicTextField(
        value = value,
        onValueChange = { if (it.text.length <= maxLength) onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = dimensionResource(R.dimen.zuia_inner_stroke_width),
                color = borderColor,
                shape = RoundedCornerShape(dimensionResource(R.dimen.zuia_bubble_radius_small)),
            )
            .onFocusChanged { onFocusChange(it.isFocused) }
            .onPreviewKeyEvent {
                // Runs before the field handles the key. When the handler returns true the key is
                // consumed and the field never sees it. The handler reads value from this
                // composition.
                composerKeyEventHandler(it, value, focusManager, layoutDirection, updateCursorPosition)
            }
            .testTag(MessageComposerTestTags.ComposerFieldTestTag),
        textStyle = TextStyle(color = fontColor),
        cursorBrush = SolidColor(cursorColor),
        keyboardOptions = ComposerAttributes.keyboardOptions,
        maxLines = composerMaxLinesCount(),
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The text area takes the width left after the send button.
                Box(
                    modifier = Modifier
                        .weight(ComposerAttributes.MaxWeight)
                        .padding(dimensionResource(R.dimen.zuia_horizontal_spacing_small)),
                ) {
                    // The placeholder sits under the field in the same box and shows only while
                    // the text is empty. The send button below needs non-blank text, so whitespace
                    // alone shows neither.
                    if (value.text.isEmpty()) placeholderTextContent()
                    innerTextField()
                }
                // The transitions get 1 in right-to-left layouts and 0 otherwise.
                AnimatedVisibility(
                    visible = value.text.isNotBlank(),
                    enter = sendButtonEnterTransition(if (layoutDirection == LayoutDirection.Rtl) 1 else 0),
                    exit = sendButtonExitTransition(if (layoutDirection == LayoutDirection.Rtl) 1 else 0),
                    label = MessageComposerConstants.SendIconAnimatedVisibilityLabel,
                ) {
                    sendButtonTextContent()
                }
            }
        },
    )
}
