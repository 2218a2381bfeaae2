/*
 * Turns a cell's actions into button states and passes them, with colors from the carousel theme,
 * to the button container. Each button's click runs that action's own listener. A cell with no
 * actions draws nothing here.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.toImmutableList

/**
 * Hands the action back to its own listener, so a shared listener can tell which action fired.
 */
private fun runClickListener(action: CarouselAction) {
    action.clickListener(action)
}

@Composable
internal fun CarouselCellActionsContent(item: CarouselCellData) {
    if (item.actions.isNotEmpty()) {
        // A loading action is shown as loading and disabled, so it can't be tapped again until it
        // stops loading.
        val buttons =
            item.actions.map { action -> CarouselButtonState(
                title = action.text,
                isEnabled = !action.isLoading,
                onClick = { runClickListener(action) },
                isLoading = action.isLoading,
            ) }.toImmutableList()
        // The four colors are read from the current carousel theme on each composition, so a theme
        // change restyles the buttons.
        zendesk.ui.android.conversation.carousel.ButtonContainer(
            carouselActionsFillColor = LocalCarouselTheme.current.colors.carouselActionsFillColor,
            carouselSecondaryActionsOutlineColor = LocalCarouselTheme.current.colors.carouselSecondaryActionsOutlineColor,
            carouselActionsTextColor = LocalCarouselTheme.current.colors.carouselActionsTextColor,
            carouselSecondaryActionsTextColor = LocalCarouselTheme.current.colors.carouselSecondaryActionsTextColor,
            buttons = buttons,
        )
    }
}
