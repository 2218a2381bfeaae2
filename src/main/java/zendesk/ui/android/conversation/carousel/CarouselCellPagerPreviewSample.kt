/*
 * Sample like the image one, but no image URL is passed. Each of its two cells has one link
 * action, and all click listeners are empty.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable
import zendesk.core.ui.android.internal.model.MessageSourceType

@Composable
internal fun CarouselCellPagerPreviewSample() {
    // Ids differ across the two cells ("Action 1", "Action 2"), but both actions point to the same
    // link.
    val items = Bj.j_2.f(
        CarouselCellData(
            title = "Carousel Cell Title",
            description = "This is a description for the carousel cell.",
            actions = Bj.j_2.f(
                CarouselAction.Link(
                    id = "Action 1",
                    text = "Action 1",
                    clickListener = { },
                    url = "https://example.com/link",
                    source = MessageSourceType.BOT
                )
            )
        ),
        CarouselCellData(
            title = "Carousel Cell Title 2",
            description = "This is the second carousel item with different content.",
            actions = Bj.j_2.f(
                CarouselAction.Link(
                    id = "Action 2",
                    text = "Action 2",
                    clickListener = { },
                    url = "https://example.com/link",
                    source = MessageSourceType.BOT
                )
            )
        )
    )
    // Renders these cells with the same pager preview content as the image sample.
    CarouselCellPagerPreviewContent(items)
}
