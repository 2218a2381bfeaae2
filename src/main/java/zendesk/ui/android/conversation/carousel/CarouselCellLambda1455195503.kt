/*
 * Places the media-free, button-free cell from lambda1435274548 inside a Surface whose height is
 * set to the content's minimum intrinsic height.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val lambda1455195503: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.height(IntrinsicSize.Min),
        content = lambda1435274548,
    )
}
