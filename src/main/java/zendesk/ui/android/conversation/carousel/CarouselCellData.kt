/*
 * Holds the value types a carousel is built from: a card's text, image URL and actions, the state
 * of one drawn button, and the colours grouped into a theme. @Immutable tells Compose these values
 * don't change, so recomposition can skip calls whose arguments are equal. LocalCarouselTheme is a
 * static composition local, so reads of it aren't tracked. Providing a new theme recomposes the
 * whole provided subtree, and without a provider the default CarouselTheme colours apply.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * One card of a carousel: its title, description, optional image and its buttons. Cards are used
 * as map keys by [CarouselCellPager], so equal cards share one measured content.
 */
@Immutable
data class CarouselCellData(
    val title: String,
    val description: String? = null,
    val imageUrl: String? = null,
    val actions: List<CarouselAction> = emptyList(),
)

/** One button of a card's button container. */
@Immutable
data class CarouselButtonState(
    val title: String,
    val isEnabled: Boolean,
    val onClick: () -> Unit,
    val isLoading: Boolean = false,
)

/** The colours a carousel is drawn with. */
@Immutable
data class CarouselColors(
    val carouselTextColor: Color = Color(0xDE000000),
    val carouselDescriptionColor: Color = Color(0x99000000),
    val carouselBackgroundColor: Color = Color.White,
    val carouselBorderColor: Color = Color.Black,
    val carouselActionsFillColor: Color = Color(0xFF17494D),
    val carouselActionsTextColor: Color = Color.White,
    val carouselSecondaryActionsOutlineColor: Color = Color(0xFF17494D),
    val carouselSecondaryActionsTextColor: Color = Color(0xFF17494D),
)

/** The carousel's theme, provided through [LocalCarouselTheme]. */
@Immutable
data class CarouselTheme(val colors: CarouselColors = CarouselColors())

/** The theme that carousel cards read; the conversation screen provides its own colours. */
val LocalCarouselTheme = staticCompositionLocalOf { CarouselTheme() }

/** Sample cards for the carousel previews. */
internal class CarouselCellDataPreviewProvider {
    /**
     * One card with a title, a description and a single action that carries a URL, but no image
     * URL, so a preview shows the header slot empty.
     */
    val values: Sequence<CarouselCellData> = sequenceOf(
        CarouselCellData(
            title = "Carousel Cell Title",
            description = "This is a description for the carousel cell.",
            actions = listOf(CarouselAction(id = "action-1", text = "Action 1", url = "https://example.com/link")),
        ),
    )
}
