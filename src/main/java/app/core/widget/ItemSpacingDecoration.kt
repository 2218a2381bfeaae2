/*
 * A RecyclerView decoration that gives every row fixed side insets and a gap below every row but
 * the last.
 */
package app.core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [spacing] pixels below every row but the last, and [sides] pixels on its left and right. */
class ItemSpacingDecoration(private val spacing: Int, private val sides: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = sides
        outRect.right = sides
        // With 5 items, positions 0 to 3 get spacing and position 4 gets 0. A view being removed
        // reports NO_POSITION and gets no gap.
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) spacing else 0
    }
}
