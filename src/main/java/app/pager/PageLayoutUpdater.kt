/*
 * Draws one pager page on each frame. It finds where the target page's centre sits against the
 * current scroll and blends the two anchors of the interpolated lineup that surround that centre.
 * From the blend it sets the layer's clip, shape and translation along the scroll axis. It also
 * writes the sizes and clip rectangle into outputs, so other readers see the values from the
 * latest draw.
 */
package app.pager

import app.bridge.util.AnchorInterpolation
import app.bridge.util.PageOffsets
import app.geometry.Offset2
import app.graphics.LayerScope
import app.graphics.LayerScopeImpl
import app.graphics.TextStyle
import app.runtime.AnchoredState
import app.runtime.DragState
import app.runtime.Strings

class PageLayoutUpdater(
    @JvmField val pagerState: PagerScrollState,
    @JvmField val layoutInfo: PagerLayoutInfo,
    @JvmField val targetPage: Int,
    @JvmField val vertical: Boolean,
    @JvmField val outputs: HybridAppCacheModuleSpecCompanion,
    @JvmField val density: TextStyle,
    @JvmField val reverseLayout: Boolean
) : (LayerScope) -> Unit {

    override fun invoke(frame: LayerScope) {
        with(layoutInfo) {
            // Each page step is pageSize plus maxOffset, so page 2 at fraction 0.5 with size 100
            // and maxOffset 10 gives 275 before the PageOffsets term is taken off.
            val scrollPosition = pagerState.state.position.currentPage() * (pageSize + maxOffset) + pagerState.state.position.currentPageOffsetFraction() * (pageSize + maxOffset) - PageOffsets.scrollOffset(layoutInfo, pagerState.state.position.currentPage(), pagerState.state.pageCount())
            val pageCount = pagerState.state.pageCount().toFloat()
            val scrollRange = (Strings.multiplyAdd(pageCount, 1, maxOffset, pageSize * pageCount) - minOffset).coerceAtLeast(0f)
            // The first call blends between neighbouring lineups; the second returns whichever
            // lineup the fraction rounds to.
            val startSnapOffset1 = getInterpolatedPage(scrollPosition, scrollRange, false)
            val endSnapOffset1 = getInterpolatedPage(scrollPosition, scrollRange, true)
            val viewportCenter = (targetPage * (pageSize + maxOffset)) + (pageSize / 2f) - scrollPosition
            // These are the anchors on either side of the page centre. A centre before the first
            // anchor or past the last one makes both the same anchor, and then the fraction is 1.
            val startSnapOffset2 = startSnapOffset1.lastOrNull { it.position < viewportCenter } ?: startSnapOffset1.first()
            val endSnapOffset2 = startSnapOffset1.firstOrNull { it.position >= viewportCenter } ?: startSnapOffset1.last()
            val fraction = if (startSnapOffset2 == endSnapOffset2) 1f else (viewportCenter - startSnapOffset2.position) / (endSnapOffset2.position - startSnapOffset2.position)
            val offsetNoBound = AnchorInterpolation.interpolateAnchor(startSnapOffset2, endSnapOffset2, fraction)

            frame as LayerScopeImpl

            // frame.size packs the width into the high 32 bits and the height into the low 32 bits
            val centerX = (if (vertical) Float.fromBits((frame.size shr 32).toInt()) else pageSize) / 2f
            val centerY = if (vertical) pageSize / 2f else Float.fromBits((frame.size and 0xffffffffL).toInt()) / 2f
            val halfWidth = if (vertical) Float.fromBits((frame.size shr 32).toInt()) / 2f else offsetNoBound.size / 2f
            val halfHeight = if (vertical) offsetNoBound.size / 2f else Float.fromBits((frame.size and 0xffffffffL).toInt()) / 2f
            val clipRect = Offset2(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)

            (outputs.itemSize as DragState).setFloatValue(offsetNoBound.size)
            endSnapOffset1.minBy { it.size }.let { edgeDistance ->
                (outputs.minItemSize as DragState).setFloatValue(edgeDistance.size)
            }
            (outputs.mainItemSize as DragState).setFloatValue(endSnapOffset1.mainAnchor().size)
            (outputs.clipRect as AnchoredState).setValue(clipRect)

            // Clipping is switched on only when the rectangle differs from the whole frame.
            frame.setClip(clipRect != Offset2(0f, 0f, Float.fromBits((frame.size shr 32).toInt()), Float.fromBits((frame.size and 0xffffffffL).toInt())))
            frame.setShape(density)

            var scrollDelta = offsetNoBound.offset - viewportCenter
            // When no pair of anchors surrounds the centre, the distance past the lone anchor,
            // divided by its size, is added.
            if (startSnapOffset2 == endSnapOffset2) {
                scrollDelta += (viewportCenter - offsetNoBound.position) / offsetNoBound.size
            }

            if (vertical)
                frame.setTranslationY(scrollDelta)
            else
                frame.setTranslationX(if (reverseLayout) -scrollDelta else scrollDelta)
        }
    }
}
