/*
 * Wraps lambda341733754 in a Surface whose height is set to the content's minimum intrinsic
 * height, so the surface does not stretch past its content.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val lambda1152176351: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.height(IntrinsicSize.Min),
        content = lambda341733754,
    )
}
