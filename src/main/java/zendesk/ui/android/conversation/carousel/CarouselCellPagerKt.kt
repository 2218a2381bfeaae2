/*
 * Renders a list of carousel cells as a horizontal pager whose height is fixed to the tallest
 * cell. CarouselCellPager wraps each cell's content in movableContentOf, keyed by its data.
 * CarouselSubcomposeLayout composes and measures every cell in its own slot, then passes the
 * largest height in pixels to the pager lambda. The pager pages invoke the same movable content
 * lambdas to show the cells. The first page sits in a Row beside an avatar. Previous and next
 * buttons over the pager change pages and share one FocusRequester with the pages.
 */
package zendesk.ui.android.conversation.carousel

import android.net.Uri
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableMap
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.conversation.avatar.Avatar
import zendesk.ui.android.conversation.avatar.AvatarImageState

/**
 * A Jetpack Compose component that displays a horizontally scrollable pager, showing a preview of the next carousel cell
 * on the right side.
 *
 * This composable uses a [HorizontalPager] for the main content and measures every carousel cell beforehand, so that
 * the pager's height matches the tallest item in the carousel.
 *
 * @param cellData The list of [CarouselCellData] to display in the pager.
 * @param navigationButtonColor The background color of navigation buttons.
 * @param navigationIconColor The color of the icon within navigation buttons.
 * @param modifier Modifier to be applied to the carousel's root container.
 * @param avatarImageState State to manage the avatar image display.
 * @param showAvatar Boolean to toggle the visibility of the avatar for the first item.
 * @param content A lambda providing the composable content for each individual item within the carousel.
 *
 */
@Composable
public fun CarouselCellPager(
    cellData: ImmutableList<CarouselCellData>,
    navigationButtonColor: Color,
    navigationIconColor: Color,
    modifier: Modifier = Modifier,
    avatarImageState: AvatarImageState? = null,
    showAvatar: Boolean = true,
    content: @Composable (CarouselCellData) -> Unit,
) {
    // The page count is a lambda that reads cellData on each call, so it follows the list passed
    // in on the latest recomposition.
    val pagerState = rememberPagerState(pageCount = { cellData.count() })
    val carouselCellPagerPadding = dimensionResource(id = R.dimen.zuia_carousel_cell_pager_padding)
    val currentPageFocusRequester = remember { FocusRequester() }
    // Rebuilt only when cellData changes. associateWith keeps one entry per distinct item, so two
    // equal CarouselCellData values share one movable content lambda.
    val movableContent = remember(cellData) {
        cellData.associateWith { data ->
            movableContentOf { content(data) }
        }
    }
    val avatarWidth = dimensionResource(id = R.dimen.zuia_conversation_cell_avatar_image_size)
    val carouselHeight = dimensionResource(id = R.dimen.zuia_carousel_height)
    // The lambda's maxItemHeight is in pixels and comes from measuring every cell before the pager
    // is composed.
    CarouselSubcomposeLayout(
        modifier = modifier.semantics { isTraversalGroup = true },
        cellData = cellData,
        avatarWidth = avatarWidth,
        carouselCellPagerPadding = carouselCellPagerPadding,
        maxCarouselHeight = carouselHeight,
        movableContent = movableContent.toImmutableMap(),
    ) { maxItemHeight ->
        Box(
            modifier = Modifier.testTag("ZUICarouselCellPagerTestTag"),
        ) {
            // Every page gets the tallest cell's height, converted from pixels to Dp with the
            // current density. The horizontal content padding leaves room on each side, so part of
            // the neighbouring page shows.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(LocalDensity.current) { maxItemHeight.toDp() }),
                contentPadding = PaddingValues(horizontal = carouselCellPagerPadding),
                pageSpacing = dimensionResource(id = R.dimen.zuia_horizontal_spacing_xsmall),
            ) { page ->
                val data = cellData.elementAtOrNull(page)
                val isFirstPage = page == 0
                // currentPage is read from the pager state, so this check is re-evaluated as the
                // user swipes or a button changes the page.
                val isCurrentPage = page == pagerState.currentPage
                // The label gets a 1-based position and the total; for example, page 0 of a
                // three-item list passes 1 and 3.
                val stateDescription = stringResource(
                    id = R.string.zuia_accessibility_carousel_state_label,
                    page + 1,
                    cellData.count(),
                )
                // mergeDescendants makes each page one semantics node that carries the position
                // label. The current-page flag and the shared FocusRequester are handed to the
                // focus and accessibility helpers.
                val pageModifier = Modifier
                    .fillMaxSize()
                    .focusGroupForCurrentPage(isCurrentPage, currentPageFocusRequester)
                    .hideFromA11yIfNotCurrentPage(isCurrentPage)
                    .semantics(mergeDescendants = true) {
                        this.stateDescription = stateDescription
                    }
                    .focusable()

                // Only the first page gets the avatar column; the other pages are plain boxes
                // filling the page.
                if (isFirstPage) {
                    Row(verticalAlignment = Alignment.Bottom) {
                        // The avatar moves left by the pager padding, and the cell next to it is
                        // widened and moved left by the same amount. For example, with 16dp
                        // padding the avatar is drawn 16dp to the left, and the cell is measured
                        // 16dp wider and placed at x = -16dp.
                        AvatarContainer(showAvatar, avatarImageState, -carouselCellPagerPadding)
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .extendAndShiftLeft(carouselCellPagerPadding)
                                .then(pageModifier),
                        ) {
                            // If data is null or has no entry in the map, the page renders
                            // nothing.
                            movableContent[data]?.invoke()
                        }
                    }
                } else {
                    // Pages after the first are measured at full page width in
                    // CarouselSubcomposeLayout, with no avatar width subtracted.
                    Box(modifier = pageModifier) {
                        movableContent[data]?.invoke()
                    }
                }
            }

            // Declared after the pager in the same Box, so the buttons are drawn over the pages.
            CarouselNavigationButtons(
                pagerState = pagerState,
                navigationButtonColor = navigationButtonColor,
                navigationIconColor = navigationIconColor,
                currentPageFocusRequester = currentPageFocusRequester,
            )
        }
    }
}

/**
 * Displays the avatar of the first carousel item, shifted horizontally by [offsetX].
 */
@Composable
private fun AvatarContainer(
    showAvatar: Boolean,
    avatarImageState: AvatarImageState?,
    offsetX: Dp,
) {
    // offset only moves the drawing, so the avatar keeps its padded size in the Row's layout.
    Box(
        modifier = Modifier
            .offset(x = offsetX)
            .padding(
                start = dimensionResource(id = R.dimen.zuia_carousel_avatar_padding_start),
                end = dimensionResource(id = R.dimen.zuia_carousel_avatar_padding_end),
            )
            .size(dimensionResource(id = R.dimen.zuia_avatar_image_size)),
    ) {
        // The Box keeps its size when the avatar is hidden. The first cell's width therefore does
        // not depend on showAvatar, which matches the avatar width subtracted during measuring.
        if (showAvatar) {
            // A null state or null uri gives an empty URL string.
            Avatar(
                imageUrl = avatarImageState?.uri?.toString() ?: "",
                defaultAvatar = R.drawable.zuia_conversation_avatar_default,
                shape = CircleShape,
            )
        }
    }
}

/**
 * Each preview renders a one-item list built from the first value of
 * CarouselCellDataPreviewProvider.
 */
@PreviewThemes
@Composable
private fun CarouselCellPagerPreview() {
    UiComposeAndroidTheme {
        CarouselCellPagerPreviewContent(persistentListOf(CarouselCellDataPreviewProvider().values.first()))
    }
}

@PreviewThemes
@Composable
private fun CarouselCellPagerOnlyTextPreview() {
    UiComposeAndroidTheme {
        CarouselCellPagerPreviewContent(persistentListOf(CarouselCellDataPreviewProvider().values.first()))
    }
}

@PreviewThemes
@Composable
private fun CarouselCellPagerImagePreview() {
    UiComposeAndroidTheme {
        CarouselCellPagerPreviewContent(persistentListOf(CarouselCellDataPreviewProvider().values.first()))
    }
}

/**
 * Content is empty here, so each measuring slot yields no placeables. That counts as height 0, so
 * the pager is 0 tall rather than falling back to the carousel height.
 */
@Composable
internal fun CarouselCellPagerPreviewContent(cellData: ImmutableList<CarouselCellData>) {
    CarouselCellPager(
        cellData = cellData,
        navigationButtonColor = MaterialTheme.colorScheme.primary,
        navigationIconColor = MaterialTheme.colorScheme.onPrimary,
        avatarImageState = AvatarImageState(
            Uri.parse("https://images.example/assets/uploads/meet_the_cockatiel.jpg"),
        ),
        showAvatar = false,
        content = {},
    )
}

@Composable
private fun BoxScope.CarouselNavigationButtons(
    pagerState: PagerState,
    navigationButtonColor: Color,
    navigationIconColor: Color,
    currentPageFocusRequester: FocusRequester,
) {
    // Click handlers launch page changes in this scope, which is tied to the composition.
    val coroutineScope = rememberCoroutineScope()
    // The previous button shows only after the first page, and the next button only before the
    // last. For example, with three pages, page 1 shows both, and a one-page list shows neither.
    if (pagerState.currentPage > 0) {
        val previousButtonDrawable = painterResource(id = R.drawable.zuia_ic_carousel_prev_arrow)
        val previousButtonContentDescription =
            stringResource(id = R.string.zuia_previous_carousel_button_accessibility_label)
        // traversalIndex -1 puts this button before the pages in accessibility order, and the next
        // button's 1 puts it after them. Both indexes apply within the traversal group set on the
        // layout.
        CarouselNavigationButton(
            navigationButtonColor = navigationButtonColor,
            navigationIconColor = navigationIconColor,
            drawable = previousButtonDrawable,
            contentDescription = previousButtonContentDescription,
            onClick = {
                coroutineScope.navigateToCarouselPage(
                    pagerState,
                    pagerState.currentPage - 1,
                    currentPageFocusRequester,
                )
            },
            modifier = Modifier
                .align(Alignment.CenterStart)
                .semantics { traversalIndex = -1f },
            testTag = "ZUICarouselCellPagerPreviousButtonTestTag",
        )
    }
    // pageCount comes from the pager state, so this bound follows the current list size.
    if (pagerState.currentPage < pagerState.pageCount - 1) {
        val nextButtonDrawable = painterResource(id = R.drawable.zuia_ic_carousel_next_arrow)
        val nextButtonContentDescription = stringResource(
            id = R.string.zuia_next_carousel_button_accessibility_label,
        )
        CarouselNavigationButton(
            navigationButtonColor = navigationButtonColor,
            navigationIconColor = navigationIconColor,
            drawable = nextButtonDrawable,
            contentDescription = nextButtonContentDescription,
            onClick = {
                coroutineScope.navigateToCarouselPage(
                    pagerState,
                    pagerState.currentPage + 1,
                    currentPageFocusRequester,
                )
            },
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .semantics { traversalIndex = 1f },
            testTag = "ZUICarouselCellPagerNextButtonTestTag",
        )
    }
}

/**
 * Custom SubcomposeLayout to access and measure items before rendering.
 */
@Composable
private fun CarouselSubcomposeLayout(
    cellData: ImmutableList<CarouselCellData>,
    avatarWidth: Dp,
    carouselCellPagerPadding: Dp,
    maxCarouselHeight: Dp,
    movableContent: ImmutableMap<CarouselCellData, @Composable () -> Unit>,
    modifier: Modifier = Modifier,
    content: @Composable (maxCarouselHeightPx: Int) -> Unit,
) {
    // Measures every cell before the visible content so the pager height can be fixed to the
    // tallest cell.
    SubcomposeLayout(modifier = modifier.fillMaxWidth()) { constraints ->
        val horizontalPaddingPx = carouselCellPagerPadding.roundToPx() * 2
        // The pager's padding is removed from both sides. For example, a 360px width with 16px
        // padding leaves 328px. The first item also loses the avatar width, so a 40px avatar
        // leaves it 288px.
        val availableWidth = constraints.maxWidth - horizontalPaddingPx
        val itemConstraints = Constraints(0, availableWidth, 0, Constraints.Infinity)
        // The first item shares its row with the avatar.
        val firstItemConstraints = itemConstraints.copy(maxWidth = availableWidth - avatarWidth.roundToPx())
        // One list of placeables per item, measured with unbounded height so each cell reports its
        // natural height.
        val measuredItems = cellData.mapIndexed { index, data ->
            val constraintsForItem = if (index == 0) firstItemConstraints else itemConstraints
            // The slot id comes from the item's position, so each item gets its own measuring
            // slot.
            subcompose("measure_$index") {
                // Invokes the same lambda the pager page later uses, so the measured height
                // matches the content shown.
                movableContent[data]?.invoke()
            }.map { measurable ->
                measurable.measure(constraintsForItem)
            }
        }
        // This is the tallest placeable across all items, and an item with no placeables counts as
        // 0. The carousel height dimension is used only when cellData is empty.
        val maxItemHeightPx = measuredItems.maxOfOrNull { placeables -> placeables.maxOfOrNull { p -> p.height } ?: 0 }
            ?: maxCarouselHeight.roundToPx()
        // The visible content is composed after measuring because it needs the height result. It
        // is measured with the layout's own incoming constraints.
        val carouselItems = subcompose("carousel") { content(maxItemHeightPx) }
            .map { m -> m.measure(constraints) }

        // The layout is as tall as its content placeables combined, and they are stacked top to
        // bottom from y = 0.
        layout(width = constraints.maxWidth, height = carouselItems.sumOf { p -> p.height }) {
            var y = 0
            carouselItems.forEach { p -> p.place(0, y); y += p.height }
        }
    }
}

/**
 * Extension to extend a composable by a fixed width and shift it left by the same amount,
 * so that a portion of its content is drawn outside its original bounds.
 *
 * @param offsetWidth The width to extend and shift left by.
 */
private fun Modifier.extendAndShiftLeft(offsetWidth: Dp): Modifier = this.layout { measurable, constraints ->
    val extraPx = offsetWidth.roundToPx()
    // Measure with a larger width to create the overflow.
    val placeable = measurable.measure(
        constraints.copy(maxWidth = constraints.maxWidth + extraPx),
    )
    // Layout with the container's original width. The item will overflow.
    layout(constraints.maxWidth, placeable.height) {
        // Shift the large-measured item to the left.
        placeable.place(x = -extraPx, y = 0)
    }
}
