/*
 * Lays out one carousel cell from its data. Title and description come from the item, text and
 * description colors from the carousel theme, and the header and action slots are filled by the
 * header and actions composables for the same item.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable

@Composable
internal fun CarouselCellContent(item: CarouselCellData) {
    // The icon takes the same theme color as the title.
    CarouselCell(title = item.title,
        titleColor = LocalCarouselTheme.current.colors.carouselTextColor,
        descriptionColor = LocalCarouselTheme.current.colors.carouselDescriptionColor,
        iconColor = LocalCarouselTheme.current.colors.carouselTextColor,
        description = item.description,
        headerContent = { CarouselCellHeaderContent(item) },
        actionsContent = { CarouselCellActionsContent(item) }
    )
}
