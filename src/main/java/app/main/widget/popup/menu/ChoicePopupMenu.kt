/*
 * Builds a grid popup from plain title strings and leaves their meaning to subclasses. A tap
 * passes the choice's row-major index to onChosen, and then every view's activated state is
 * refreshed from isChosen. Opening is reported after showAsDropDown, and closing is reported
 * through the dismiss listener whatever closed the menu. Subclasses must call setChoices only once
 * their own state exists, because it immediately asks isChosen about every index.
 */
package app.main.widget.popup.menu

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A drop-down of [columns] columns of choices, one a row title. A tap calls [onChosen] with the
 * choice's index; [setVisibilityListener] hears the menu opening and closing.
 */
abstract class ChoicePopupMenu(val context: Context, private val columns: Int) : PopupWindow(context) {

    fun interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    private val grid = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var visibilityListener: VisibilityListener? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable with outside touches allowed, so a tap outside or the back key closes the
        // menu, and that closing reaches the dismiss listener.
        isFocusable = true
        isOutsideTouchable = true
        contentView = grid
        setOnDismissListener { visibilityListener?.onVisibilityChanged(false) }
    }

    /** Lays out [titles] as rows of [columns] choices. */
    protected fun setChoices(titles: List<String>) {
        grid.removeAllViews()
        // maxOf guards chunked, which rejects a size below 1. With 4 columns, 6 titles make rows
        // of 4 and 2.
        titles.chunked(maxOf(columns, 1)).forEachIndexed { rowIndex, row ->
            val line = LinearLayout(context)
            row.forEachIndexed { column, title ->
                val index = rowIndex * maxOf(columns, 1) + column
                line.addView(TextView(context).apply {
                    text = title
                    tag = index
                    setPadding(32, 20, 32, 20)
                    // States refresh after onChosen so the marks follow the state it just changed.
                    setOnClickListener { onChosen(index); refreshStates() }
                })
            }
            grid.addView(line)
        }
        refreshStates()
    }

    /** The choice views, in index order. */
    fun choices(): List<View> = (0 until grid.childCount).flatMap { row ->
        val line = grid.getChildAt(row) as ViewGroup
        (0 until line.childCount).map { line.getChildAt(it) }
    }

    /** Marks the chosen ones. */
    protected fun refreshStates() {
        choices().forEachIndexed { index, view -> view.isActivated = isChosen(index) }
    }

    protected abstract fun onChosen(index: Int)

    protected abstract fun isChosen(index: Int): Boolean

    fun setMenuBackground(color: Int) = setBackgroundDrawable(ColorDrawable(color))

    fun setVisibilityListener(listener: VisibilityListener) {
        visibilityListener = listener
    }

    /**
     * Only this one-argument overload reports opening; the other show calls do not reach the
     * listener.
     */
    override fun showAsDropDown(anchor: View) {
        super.showAsDropDown(anchor)
        visibilityListener?.onVisibilityChanged(true)
    }
}
