/*
 * Compose modifier helpers for inset padding that depends on orientation, for right-to-left
 * mirroring through MirrorElement, and for a modifier that takes clicks and does nothing with
 * them.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import android.content.res.Configuration
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars

@Composable
fun Modifier.adaptiveWindowInsetsPadding(): Modifier {
    val configuration = LocalConfiguration.current
    // In landscape only the left, right and top sides of the display cutout are padded, so content
    // clears a side notch; in portrait only the top system bar inset is applied.
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        this.windowInsetsPadding(
            WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
        )
    } else {
        this.windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top))
    }
}

fun Modifier.mirror() = this.then(MirrorElement)

/**
 * The empty click handler takes taps, so they do not reach elements underneath.
 */
@Composable
fun Modifier.notClickable() = this.then(
    Modifier.clickable(
        onClick = { }
    )
)
