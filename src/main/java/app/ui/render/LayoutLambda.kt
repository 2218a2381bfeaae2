/*
 * Placement callback for box-like layouts, with two modes chosen by the constructor. Mode 0 places
 * one measured child inside a box of the given width and height through BoxPlacement.placeChild,
 * using the holder's alignment and the scope's layout direction read at placement time. Mode 1
 * walks an array of measured items and places each one at a horizontal position taken from its
 * line data's cross alignment, or from the policy's horizontal alignment when it has none. The
 * other coordinate comes from positions at the same index.
 */
package app.ui.render

import androidx.compose.ui.unit.LayoutDirection
import layout.LayoutMeasurable
import layout.MeasureContext
import layout.MeasuredItem
import layout.PlacementContext

class LayoutLambda : (Any?) -> Any? {

    /**
     * id picks the branch in invoke. space and extra hold the box width and height in mode 0 and
     * the cross size and alignment line in mode 1, while third holds the modifier holder or the
     * positions array.
     */
    val id: Int
    val first: Any?
    val second: Any?
    val measureScope: MeasureContext
    val space: Int
    val extra: Int
    val third: Any?

    constructor(
        item: MeasuredItem,
        measurable: LayoutMeasurable,
        measureScope: MeasureContext,
        boxWidth: Int,
        boxHeight: Int,
        holder: ModifierHolder,
    ) {
        this.id = 0
        this.first = item
        this.second = measurable
        this.measureScope = measureScope
        this.space = boxWidth
        this.extra = boxHeight
        this.third = holder
    }

    constructor(
        items: Array<MeasuredItem?>,
        policy: BoxMeasurePolicy,
        crossSize: Int,
        alignmentLine: Int,
        measureScope: MeasureContext,
        positions: IntArray,
    ) {
        this.id = 1
        this.first = items
        this.second = policy
        this.space = crossSize
        this.extra = alignmentLine
        this.measureScope = measureScope
        this.third = positions
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                val item = first as MeasuredItem
                val measurable = second as LayoutMeasurable
                val holder = third as ModifierHolder
                val placement = arg as PlacementContext
                val layoutDirection: LayoutDirection = measureScope.layoutDirection
                val alignment = holder.alignment
                BoxPlacement.placeChild(placement, item, measurable, layoutDirection, space, extra, alignment)
                return Unit
            }
            else -> {
                val items = first as Array<MeasuredItem?>
                val policy = second as BoxMeasurePolicy
                val positions = third as IntArray
                val placement = arg as PlacementContext
                var index = 0
                // Every entry must be non-null and positions needs an entry for each index, or
                // placement throws.
                for (candidate in items) {
                    val next = index + 1
                    val item = candidate!!
                    val data = item.layoutData()
                    val lineData = if (data is LineItemData) data else null
                    val layoutDirection: LayoutDirection = measureScope.layoutDirection
                    val crossAlignment = if (lineData != null) lineData.crossAlignment else null
                    val size = space
                    PlacementContext.placeAtPosition(
                        placement,
                        item,
                        if (crossAlignment != null) {
                            // With a cross alignment the item gets crossSize, its width, the
                            // direction, the item and the alignment line value; without one, the
                            // policy aligns the item's width within crossSize.
                            crossAlignment.align(size, item.width, layoutDirection, item, extra)
                        } else {
                            policy.horizontalAlignment.alignHorizontally(item.width, size, layoutDirection)
                        },
                        positions[index],
                    )
                    index = next
                }
                return Unit
            }
        }
    }
}
