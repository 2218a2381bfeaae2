/*
 * Leading-margin span that indents a list item by its nesting level and paints the item's marker
 * inside that indent.
 */
package zendesk.core.ui.android.internal.xml.richtext.lists

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * Leading margin of a list item that draws its marker ([prefix], such as "1." or a bullet) on the
 * item's first line. [rest] is the nesting level of the list.
 */
class TextLeadingMarginSpan(
    private val first: Int,
    private val rest: Int,
    private val prefix: String,
) : LeadingMarginSpan {

    /** The marker text. */
    val string: String get() = prefix

    /** The nesting level of the list the item belongs to. */
    val indentation: Int get() = rest

    /**
     * Every line of the item gets the same margin, one first-sized step per level: first 40 with
     * rest 1 gives 80.
     */
    override fun getLeadingMargin(first: Boolean): Int = this.first * (rest + 1)

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?,
    ) {
        if (first) {
            // The marker starts one step short of the text. With first 40 and rest 1 it is drawn
            // at x+40, or at x-40 when dir is -1 for right-to-left text.
            c.drawText(prefix, (x + dir * this.first * rest).toFloat(), baseline.toFloat(), p)
        }
    }
}
