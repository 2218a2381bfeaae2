/*
 * Wraps the cell from lambda1591443601 in a Surface whose height is set to the content's minimum
 * intrinsic height, so the surface grows no taller than the cell needs.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object CarouselCellComposable2 {
    @Composable
    operator fun invoke() {

        Surface(
            modifier = Modifier.height(IntrinsicSize.Min),
            content = lambda1591443601
        )
    }
}
