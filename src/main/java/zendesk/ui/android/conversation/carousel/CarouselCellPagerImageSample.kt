/*
 * Sample that feeds two cells, each with an image URL, into the pager preview content. The first
 * cell has two link actions and the second has one, so the pager shows cells with different button
 * counts. All listeners are empty, so tapping a button does nothing.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable
import zendesk.core.ui.android.internal.model.MessageSourceType

@Composable
internal fun CarouselCellPagerImageSample() {
    // Both cells use the same image URL and link URL. The ids repeat across cells: each cell has
    // an "Action 1".
    val items = Bj.j_2.f(
        CarouselCellData(
            title = "Carousel Cell Title",
            description = "This is a description for the carousel cell.",
            imageUrl = "https://myrightbird.com/assets/uploads/mybird_meet_the_cockatiel.jpg",
            actions = Bj.j_2.f(
                CarouselAction.Link(
                    id = "Action 1",
                    text = "Action 1",
                    clickListener = { },
                    url = "https://example.com/link",
                    source = MessageSourceType.BOT
                ), CarouselAction.Link(
                    id = "Action 2",
                    text = "Action 2",
                    clickListener = { },
                    url = "https://example.com/link",
                    source = MessageSourceType.BOT
                )
            )
        ),
        CarouselCellData(
            title = "Carousel Cell Title 2",
            description = "This is the second carousel item with different content.",
            imageUrl = "https://myrightbird.com/assets/uploads/mybird_meet_the_cockatiel.jpg",
            actions = Bj.j_2.f(
                CarouselAction.Link(
                    id = "Action 1",
                    text = "Action 1",
                    clickListener = { },
                    url = "https://example.com/link",
                    source = MessageSourceType.BOT
                )
            )
        )
    )
    // Renders the two sample cells in the pager preview.
    CarouselCellPagerPreviewContent(items)
}
