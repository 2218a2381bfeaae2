/*
 * Draws the same remote image as CarouselCellComposable4, sized and clipped by whatever
 * carouselImageModifier applies to the Modifier chain.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zendesk.ui.android.common.image.Image

internal object CarouselCellComposable7 {
    @Composable
    operator fun invoke() {
        Image(
            "https://images.example/assets/uploads/cockatiel.jpg",
            Modifier.carouselImageModifier(),
        )
    }
}
