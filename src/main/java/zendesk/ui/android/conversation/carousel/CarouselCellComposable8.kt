/*
 * Places lambda1819665436 inside a Surface whose height is set to the content's minimum intrinsic
 * height, the same wrapper used for the other cell compositions.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object CarouselCellComposable8 {
    @Composable
    operator fun invoke() {

        Surface(
            modifier = Modifier.height(IntrinsicSize.Min),
            content = lambda1819665436
        )
    }
}
