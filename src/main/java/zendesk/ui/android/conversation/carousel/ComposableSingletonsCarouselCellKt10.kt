/*
 * Holds one composable lambda that shows an Image loaded from a fixed remote image address, with
 * carouselImageModifier applied.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zendesk.ui.android.common.image.Image

object ComposableSingletonsCarouselCellKt10 {
    internal val lambda1610851050: @Composable (() -> Unit) =
            @Composable {
                Image(
                    imageData = "https://myrightbird.com/assets/uploads/mybird_meet_the_cockatiel.jpg",
                    modifier = Modifier.carouselImageModifier(),
                )
            }
}
