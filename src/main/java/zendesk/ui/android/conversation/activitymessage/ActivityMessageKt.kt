/*
 * Compose entry point for an activity message, which hands its text and colour to NoticeMessage.
 * It comes with a themed preview.
 */
@file:JvmName("ActivityMessageKt")

package zendesk.ui.android.conversation.activitymessage

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import zendesk.ui.android.R
import zendesk.ui.android.common.noticemessage.NoticeMessage
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

@Composable
fun ActivityMessage(
    text: String,
    color: Color,
    modifier: Modifier? = Modifier,
) {
    // A null modifier falls back to a plain Modifier, so NoticeMessage always receives a non-null
    // one.
    NoticeMessage(text = text, color = color, modifier = modifier ?: Modifier)
}

@PreviewThemes
@Composable
private fun ActivityMessagePreview() {
    // The theme and the Surface let colorResource and the notice styling resolve as they would in
    // the app.
    UiComposeAndroidTheme {
        Surface {
            ActivityMessage(
                text = "This is an activity message",
                color = colorResource(id = R.color.colorOnBackground),
            )
        }
    }
}
