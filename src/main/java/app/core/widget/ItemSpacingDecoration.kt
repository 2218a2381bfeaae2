package app.core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between a list's rows: [vertical] px below each row, [horizontal] px on both sides. */
class ItemSpacingDecoration(private val vertical: Int, private val horizontal: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, 0, horizontal, vertical)
    }
}
