/*
 * Carries a label's text and colour from view code into Compose: MessageLabelRendering wraps a
 * MessageLabelState, and MessageLabel draws a label's text.
 */
package zendesk.ui.android.conversation.messagelabel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import zendesk.ui.android.R

/** The rendering of a [MessageLabelView]: the label's text and color. */
class MessageLabelRendering internal constructor(internal val state: MessageLabelState = MessageLabelState()) {
    constructor(labelText: String?, labelColor: Int) : this(MessageLabelState(labelText, labelColor))
}

/** The small label over a message (the sender's name or a time). */
@Composable
internal fun MessageLabel(labelText: String, labelColor: Color, modifier: Modifier = Modifier) {
    // The dimension's dp number is reused as sp, so a 12dp resource gives 12.sp and the label
    // follows the user's font scale.
    Text(
        text = labelText,
        color = labelColor,
        fontSize = dimensionResource(R.dimen.zuia_conversation_header_subtitle_text_size).value.sp,
        modifier = modifier.testTag(MessageLabelTestTags.MessageLabelTextTestTag),
    )
}
