/*
 * Reserves room after each list item and paints the divider into it. The same orientation test is
 * used in both steps, so the reserved space and the drawing line up.
 */
package core.app.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * A [divider] drawn below each row of a vertical list (orientation 1), or right of each column.
 * The theme's list divider until one is set.
 */
class DividerDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    /**
     * Read from the theme's listDivider attribute, and the attribute array is recycled once read.
     * A theme without that attribute leaves this null.
     */
    @JvmField var divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val drawable = it.getDrawable(0)
        it.recycle()
        drawable
    }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
        // With no divider, items get no extra space and nothing is drawn.
        val size = divider ?: return
        if (orientation == 1) outRect.set(0, 0, 0, size.intrinsicHeight) else outRect.set(0, 0, size.intrinsicWidth, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        // Every attached child gets a divider, the last one included.
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (orientation == 1) drawable.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + drawable.intrinsicHeight)
            else drawable.setBounds(child.right, parent.paddingTop, child.right + drawable.intrinsicWidth, parent.height - parent.paddingBottom)
            drawable.draw(canvas)
        }
    }
}
