package zendesk.ui.android.common.noticemessage

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import zendesk.ui.android.R

object ComposableSingletonsNoticeMessageKt {
  // Sample notice message shown by the preview
  internal val noticeMessageSample: @Composable ()->Unit = @Composable {
    // colorResource resolves during composition, so each preview theme picks up its own
    // colorOnBackground.
    NoticeMessage(text = "This is a notice message", color = colorResource(id = R.color.colorOnBackground))}

  // Preview content: the sample wrapped in a Surface
  internal val noticeMessageSurface: @Composable ()->Unit = @Composable {
    // Surface supplies the themed background and content colour behind the sample.
    Surface {
    noticeMessageSample()}}

}
