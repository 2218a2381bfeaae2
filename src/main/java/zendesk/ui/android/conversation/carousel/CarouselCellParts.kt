/*
 * Builds the pieces of a carousel card and the paging around it. CarouselCell adapts its
 * parameters to the CarouselCell overload that takes image and buttons slots, and takes the
 * background from LocalCarouselTheme; the header and ButtonContainer fill those slots. Paging
 * works in two steps that must share one FocusRequester. focusGroupForCurrentPage attaches the
 * requester only to the current page, and navigateToCarouselPage requests focus after the scroll
 * has finished, when the target page is current and holds it. Non-current pages are hidden from
 * accessibility, so a screen reader only meets the visible card.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zendesk.ui.android.R
import zendesk.ui.android.common.image.Image

/**
 * A card drawn with the carousel theme's colours: [headerContent] on top (the image), then the
 * title, the description and [actionsContent] (the buttons).
 */
@Composable
internal fun CarouselCell(
    title: String,
    titleColor: Color,
    descriptionColor: Color,
    iconColor: Color,
    description: String?,
    headerContent: @Composable () -> Unit,
    actionsContent: @Composable () -> Unit,
) {
    // iconColor is drawn as the card's border. The background is not a parameter; it is always the
    // theme's carouselBackgroundColor.
    CarouselCell(
        title = title,
        textColor = titleColor,
        backgroundColor = LocalCarouselTheme.current.colors.carouselBackgroundColor,
        borderColor = iconColor,
        description = description,
        image = headerContent,
        buttons = actionsContent,
    )
}

/**
 * The card's image, described by its URL, on a plain background while it loads; a card without one
 * shows nothing.
 */
@Composable
internal fun CarouselCellHeaderContent(item: CarouselCellData) {
    // Returning early emits nothing, so a card without an image reserves no header space.
    val url = item.imageUrl ?: return
    // The faint fill is the description colour at 12% alpha. It is drawn after
    // carouselImageModifier, so it covers the image's bounds and shows wherever the picture
    // doesn't cover them.
    Image(
        imageData = url,
        contentDescription = url,
        modifier = Modifier
            .carouselImageModifier()
            .background(LocalCarouselTheme.current.colors.carouselDescriptionColor.copy(alpha = 0.12f))
            .testTag("CarouselCellImageTestTag"),
    )
}

/**
 * The card's buttons, one a row: the first filled, the others outlined. A disabled button takes no
 * taps; a loading one shows a spinner instead of its title.
 */
@Composable
internal fun ButtonContainer(
    carouselActionsFillColor: Color,
    carouselSecondaryActionsOutlineColor: Color,
    carouselActionsTextColor: Color,
    carouselSecondaryActionsTextColor: Color,
    buttons: ImmutableList<CarouselButtonState>,
) {
    // One shape serves the clip, the fill and the outline, so the ripple, the filled primary
    // button and the outlined secondary buttons share the same corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.zuia_carousel_button_corner_size_compose))
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Only the button at index 0 is primary: with three buttons, the first is filled and the
        // other two are outlined. An empty list leaves just the padded column.
        buttons.forEachIndexed { index, button ->
            val primary = index == 0
            val textColor = if (primary) carouselActionsTextColor else carouselSecondaryActionsTextColor
            // Clip comes before clickable, which keeps the ripple inside the rounded corners.
            // Padding comes after clickable, which puts the 10dp above and below the content
            // inside the tappable area.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .then(
                        if (primary) {
                            Modifier.background(carouselActionsFillColor, shape)
                        } else {
                            Modifier.border(1.dp, carouselSecondaryActionsOutlineColor, shape)
                        },
                    )
                    .clickable(enabled = button.isEnabled, onClick = button.onClick)
                    .padding(vertical = 10.dp)
                    .testTag("CarouselButtonTestTag"),
            ) {
                // The busy arc replaces the title in the same full-width box. Whether the button
                // takes taps still depends only on isEnabled.
                if (button.isLoading) {
                    // A still arc rather than a spinning one: the button is busy until its action is answered.
                    CircularProgressIndicator(
                        progress = { BUSY_ARC },
                        color = textColor,
                        strokeWidth = 2.dp,
                        modifier = Modifier.size(16.dp).testTag("CarouselButtonBusyTestTag"),
                    )
                } else {
                    Text(text = button.title, color = textColor)
                }
            }
        }
    }
}

/**
 * Three quarters of the circle stay drawn as a fixed arc.
 */
private const val BUSY_ARC = 0.75f

/** A round button with an arrow that pages the carousel. */
@Composable
internal fun CarouselNavigationButton(
    navigationButtonColor: Color, navigationIconColor: Color,
    drawable: Painter, contentDescription: String,
    onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String,
) {
    // Clipping to the circle before clickable keeps the ripple round within the 40dp button.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(navigationButtonColor, CircleShape)
            .clickable(onClick = onClick)
            .testTag(testTag),
    ) {
        Icon(painter = drawable, contentDescription = contentDescription, tint = navigationIconColor)
    }
}

/** Scrolls the pager to [page] and moves the focus to it. */
internal fun CoroutineScope.navigateToCarouselPage(pagerState: PagerState, page: Int, focusRequester: FocusRequester) {
    // Runs in the caller's scope and returns at once. If that scope is cancelled, the scroll stops
    // and focus is not requested.
    launch {
        // Suspends until the animation ends, so the focus request below comes only once the page
        // is current and focusGroupForCurrentPage has attached the requester to it.
        pagerState.animateScrollToPage(page)
        // The page may not hold a focus target yet (nothing focusable is laid out), which is fine.
        runCatching { focusRequester.requestFocus() }
    }
}

/** The current page is a focus group that [focusRequester] can move the focus into. */
internal fun Modifier.focusGroupForCurrentPage(isCurrentPage: Boolean, focusRequester: FocusRequester): Modifier =
    if (isCurrentPage) focusRequester(focusRequester).focusGroup() else this

/** Pages other than the current one are hidden from accessibility services. */
@OptIn(ExperimentalComposeUiApi::class)
internal fun Modifier.hideFromA11yIfNotCurrentPage(isCurrentPage: Boolean): Modifier =
    if (isCurrentPage) this else semantics { invisibleToUser() }
