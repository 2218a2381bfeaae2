/*
 * Wraps the shared notice message as the conversation information banner, passing text, color and
 * modifier straight through. The view layer hosts it, and a themed preview shows sample text on a
 * surface.
 */
package zendesk.ui.android.conversations.informationbanner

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
internal fun InformationBanner(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) = NoticeMessage(text, color, modifier)

@PreviewThemes
@Composable
private fun InformationBannerPreview() = UiComposeAndroidTheme {
    Surface {
        InformationBanner(
            text = "This is a information banner message",
            color = colorResource(R.color.colorOnBackground)
        )
    }
}
