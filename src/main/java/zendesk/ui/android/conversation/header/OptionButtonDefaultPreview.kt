/*
 * Previews OptionButton alone with ColorConstants.defaultColor for its icon, the only option
 * preview here that does not read LocalCarouselTheme. Being private, it is not placed in any
 * header preview's slot.
 */
package zendesk.ui.android.conversation.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import graphics.ColorConstants

@Preview(showBackground = true)
@Composable
private fun OptionButtonDefaultPreview() {
    val onOptionClick = remember {
        { }
    }

    OptionButton(headerOptionIconColor = ColorConstants.defaultColor, onHeaderOptionClick = onOptionClick)
}
