/*
 * Draws one remote image from a fixed address, laid out by carouselImageModifier, as
 * CarouselCellComposable7 and lambda2018385562 also do.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zendesk.ui.android.common.image.Image

internal object CarouselCellComposable4 {
    @Composable
    operator fun invoke() {
        Image(
            "https://images.example/assets/uploads/cockatiel.jpg",
            Modifier.carouselImageModifier(),
        )
    }
}
