/*
 * Supplies fixed content for the carousel pager preview. It builds a persistent list of two sample
 * cells with distinct titles and descriptions, gives both the same buttons value, and passes the
 * list to CarouselCellPagerPreviewContent.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable
import ej.g_2
import kotlinx.collections.immutable.persistentListOf

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsCarouselCellPagerKt1 {

    internal val previewContent: @Composable (() -> Unit) = {
        CarouselCellPagerPreviewContent(
            persistentListOf(
                CarouselCellData(
                    "Carousel Cell Title",
                    "This is a description for the carousel cell.",
                    buttons = g_2.c
                ),
                CarouselCellData(
                    "Carousel Cell Title 2",
                    "This is the second carousel item with different content.",
                    buttons = g_2.c
                )
            )
        )
    }

}
