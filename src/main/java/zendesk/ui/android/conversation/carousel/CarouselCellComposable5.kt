/*
 * Places lambda35982499 inside a Surface whose height is set to the content's minimum intrinsic
 * height, the same wrapper that CarouselCellComposable2 and 8 use.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object CarouselCellComposable5 {
    @Composable
    operator fun invoke() {

        Surface(
            modifier = Modifier.height(IntrinsicSize.Min),
            content = lambda35982499
        )
    }
}
