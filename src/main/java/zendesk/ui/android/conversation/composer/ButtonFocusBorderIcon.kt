/*
 * Draws one tinted vector icon at the composer's shared icon size. It attaches a test tag so UI
 * tests can find the icon.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import zendesk.ui.android.R

internal class ButtonFocusBorderIcon(
    private val iconTestTag: String,
    private val imageVector: ImageVector,
    private val iconContentDescription: String,
    private val iconColor: Color,
) {
    @Composable
    operator fun invoke() {
        // The size comes from a dimension resource, so changing that resource resizes every icon
        // built through this class at once.
        val iconSize = dimensionResource(R.dimen.zuia_message_composer_icon_size)
        // The icon is tinted with iconColor. It carries a content description for accessibility
        // and the given test tag for lookup.
        Icon(
            imageVector = imageVector,
            contentDescription = iconContentDescription,
            modifier =
                Modifier
                    .size(iconSize)
                    .testTag(iconTestTag),
            tint = iconColor,
        )
    }
}
