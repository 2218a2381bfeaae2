/*
 * Draws the fixed remote image with carouselImageModifier. CarouselCellComposable9 passes it as
 * the media slot of its long-text cell.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zendesk.ui.android.common.image.Image

internal val lambda2018385562: @Composable () -> Unit = {
    Image(
        "https://images.example/assets/uploads/cockatiel.jpg",
        Modifier.carouselImageModifier(),
    )
}
