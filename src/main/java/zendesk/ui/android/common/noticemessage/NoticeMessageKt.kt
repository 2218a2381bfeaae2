/*
 * Draws a full-width, centered line of notice text in Compose, with its padding, font size, letter
 * spacing, line height and text alpha all read from resources. The outer Box handles width,
 * accessibility semantics, vertical padding and the test tag. The inner Text adds its own padding
 * and styling. A private preview shows the shared surface sample inside the app theme.
 */
package zendesk.ui.android.common.noticemessage

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.floatResources

@Composable
public fun NoticeMessage(
  text: String,
  color: Color,
  modifier: Modifier = Modifier,
) {
  // fillMaxWidth together with Alignment.Center keeps the text centered across the whole row.
  // mergeDescendants makes accessibility services treat the Box and its Text as one node,
  // announced by the text itself.
  Box(modifier = modifier.fillMaxWidth(1F).semantics(mergeDescendants = true,) {
          this.contentDescription = text
        }.padding(vertical = dimensionResource(id = R.dimen.zuia_activity_message_container_padding_vertical),).testTag(NoticeMessageConstants.NoticeMessageTestTag),
    contentAlignment = Alignment.Center) {
    // The caller's color keeps its RGB, but its alpha is always replaced by the resource value.
    // Each dimension is turned into sp through its raw number, so a 14dp resource would give
    // 14.sp.
    Text(
      text = text,
      modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.zuia_activity_message_padding_horizontal),
          vertical = dimensionResource(id = R.dimen.zuia_activity_message_text_padding_vertical)),
      color = color.copy(alpha = floatResources(R.integer.zuia_activity_message_text_alpha)),
      style = TextStyle.Default.copy(fontSize = dimensionResource(id = R.dimen.zuia_activity_message_text_size).value.sp,
          fontWeight = FontWeight.Medium,
          letterSpacing = dimensionResource(id = R.dimen.zuia_activity_message_letter_spacing).value.sp,
          lineHeight = dimensionResource(id = R.dimen.zuia_activity_message_line_height).value.sp),
      textAlign = TextAlign.Center,
    )
  }
}

/**
 * Renders the shared sample under the app theme for the IDE preview.
 */
@Composable
@PreviewThemes
private fun NoticeMessagePreview() {
    UiComposeAndroidTheme{
        ComposableSingletonsNoticeMessageKt.noticeMessageSurface()
    }
}
