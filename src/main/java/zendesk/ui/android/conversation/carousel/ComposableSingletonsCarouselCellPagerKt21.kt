/*
 * Builds the image slot for a carousel cell from its data. Each call returns a new composable
 * lambda that captures the given item, so the item's URL is checked each time the lambda runs.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import zendesk.ui.android.R
import zendesk.ui.android.common.image.Image

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsCarouselCellPagerKt21 {

    // Shows the item's image only when it has a media URL
    internal fun itemImage(item: CarouselCellData): @Composable (() -> Unit) = {
        if (!item.imageUrl.isNullOrEmpty()) {
            // A null or empty imageUrl emits nothing, which leaves the slot empty. Otherwise the
            // image spans the full width at the fixed height read from zuia_carousel_image_height.
            Image(
                item.imageUrl,
                Modifier.fillMaxWidth().height(dimensionResource(R.dimen.zuia_carousel_image_height))
            )
        }
    }

}
