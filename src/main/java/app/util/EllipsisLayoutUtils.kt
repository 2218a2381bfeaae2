/*
 * Computes how far an ellipsized line must shift horizontally when its text overflows a layout
 * edge, with one function for each paragraph direction. It also maps an empty version requirement
 * table to a shared empty list. Both offset functions add the width of the kept text to the width
 * of the ellipsis character drawn with the given paint. They return 0 for lines that need no
 * shift.
 */
package app.util

import android.graphics.Paint
import android.text.Layout
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirementTable
import requirements.VersionRequirementList
import textlayout.LayoutHelpers

/**
 * An empty requirement list yields the shared EMPTY instance instead of a new wrapper.
 */
fun getVersionRequirements(table: VersionRequirementTable): VersionRequirementList =
    if (table.requirementList.isEmpty()) VersionRequirementList.EMPTY
    else VersionRequirementList(table.requirementList)

fun getEllipsisLeftOffset(layout: Layout, line: Int, paint: Paint): Float {
    val lineLeft = layout.getLineLeft(line)
    val tempRectF = LayoutHelpers.tempRectF
    // Only ellipsized left-to-right lines that start left of the layout origin get an offset;
    // every other line returns 0.
    return if (layout.getEllipsisCount(line) > 0
        && layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT
        && lineLeft < 0
    ) {
        // Distance from the line's left edge to where the ellipsis begins, which is the width of
        // the kept text.
        val ellipsisOffset =
            layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line)) - lineLeft
        val ellipsizedTextWidth = ellipsisOffset + paint.measureText("\u2026")

        // Example: lineLeft -20, ellipsis start at x 80, ellipsis width 10 and layout width 200
        // give ellipsizedTextWidth 110; normal alignment returns 20 + 90 = 110, centered alignment
        // 20 + 45 = 65.
        if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
            (Math.abs(lineLeft) + (layout.getWidth() - ellipsizedTextWidth) / 2)
        } else {
            Math.abs(lineLeft) + (layout.getWidth() - ellipsizedTextWidth)
        }
    } else {
        0.0F
    }
}

fun getEllipsisRightOffset(layout: Layout, line: Int, paint: Paint): Float {
    val tempRectF = LayoutHelpers.tempRectF
    // Mirror case: only ellipsized right-to-left lines whose right edge lies past the layout width
    // get an offset.
    return if (layout.getEllipsisCount(line) > 0
        && layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT
        && layout.getWidth() < layout.getLineRight(line)
    ) {
        val ellipsisOffset =
            layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line))
        // The kept text runs from the ellipsis start to the line's right edge.
        val ellipsizedTextWidth =
            (layout.getLineRight(line) - ellipsisOffset) + paint.measureText("\u2026")
        val alignment = layout.getParagraphAlignment(line)

        val lineStart = if (alignment == Layout.Alignment.ALIGN_CENTER) {
            layout.getWidth() - layout.getLineRight(line)
        } else {
            layout.getWidth() - layout.getLineRight(line)
        }

        // Example: width 200, lineRight 230, ellipsis start at x 130 and ellipsis width 10 give
        // ellipsizedTextWidth 110 and lineStart -30; normal alignment returns -30 - 90 = -120,
        // centered -30 - 45 = -75.
        if (alignment == Layout.Alignment.ALIGN_CENTER) {
            (lineStart - ((layout.getWidth()) - ellipsizedTextWidth) / 2)
        } else {
            lineStart - ((layout.getWidth()) - ellipsizedTextWidth)
        }
    } else {
        0.0F
    }
}
