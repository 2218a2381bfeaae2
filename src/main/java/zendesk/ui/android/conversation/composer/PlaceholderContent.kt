/*
 * Shows the composer's hint text, tinted with textColor at an alpha read from a float resource.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import zendesk.ui.android.R
import zendesk.ui.android.compose.utils.floatResources

internal class PlaceholderContent(
    private val textColor: Color,
    private val placeholderSemanticDescription: String,
) {
    @Composable
    operator fun invoke() {
        // The hint string comes from resources, so it follows the device locale.
        val placeholder = stringResource(R.string.zuia_hint_type_message)
        // Only the alpha changes. The hue of textColor is kept, so the placeholder looks like a
        // faded version of the typed text.
        ComposerPlaceholder(
            placeholder,
            textColor.copy(alpha = floatResources(R.dimen.zuia_message_composer_text_field_placeholder_text_alpha)),
            placeholderSemanticDescription,
        )
    }
}
