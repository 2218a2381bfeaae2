/*
 * Adapts a DividerDecoration into a RecyclerView item decoration by delegating both offsets and
 * drawing to it. The drawable property reads and writes the wrapped decoration's divider, so a
 * drawable set here is the one that decoration uses.
 */
package app.core.common

import android.content.Context
import android.graphics.drawable.Drawable

/** A list divider ([drawable], the theme's until one is set) below each row or right of each column. */
class ItemDivider(context: Context, orientation: Int) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
    /**
     * Built once from the context and orientation; all of the behaviour lives in this object.
     */
    private val decoration = core.app.common.DividerDecoration(context, orientation)

    var drawable: Drawable?
        get() = decoration.divider
        set(value) {
            decoration.divider = value
        }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) =
        decoration.getItemOffsets(outRect, view, parent, state)

    override fun onDraw(canvas: android.graphics.Canvas, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) =
        decoration.onDraw(canvas, parent, state)
}
