/*
 * Holds fixed colours and texts for the compose module's previews.
 */
package zendesk.ui.compose.android.common

import androidx.compose.ui.graphics.Color

/** Named colors of the compose module's previews. */
internal object ComposeAndroidTheme {
    /**
     * One shared palette built from the defaults.
     */
    val colors = Colors()

    class Colors(
        val kale: Color = Color(0xFF04363D),
        val avocado: Color = Color(0xFF17494D),
    )
}

/** Texts of the message log's previews. */
internal object MessageLogConstants {
    const val RetryErrorTextContent = "Couldn't load messages"
    const val RetryButtonTextContent = "Tap to retry"
}
