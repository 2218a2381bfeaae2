/*
 * A PopupWindow listing precisions as text rows built once in init, each labelled with a quantity
 * string for its number. Tapping a row runs select, which records the choice, notifies the
 * listener and dismisses; any listener from setOnDismissed then runs.
 */
package core.app.widgets.views.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.galtedex.android.R

/**
 * A drop-down of the order book's precisions ([decimals], most places first). The first one is
 * selected at the start; a tap selects another, tells [setOnDecimalSelected]'s listener and closes.
 */
open class DecimalPopup(context: Context, decimals: List<Int>) : PopupWindow(context) {

    fun interface OnDecimalSelected {
        fun onDecimalSelected(decimal: Int)
    }

    fun interface OnDismissed {
        fun onDismissed()
    }

    /**
     * Copied, so later changes to the caller's list do not reach the popup.
     */
    val decimals: List<Int> = ArrayList(decimals)

    /**
     * -1 when the list is empty.
     */
    @JvmField
    var selectedDecimal: Int = decimals.firstOrNull() ?: -1

    private var onSelected: OnDecimalSelected? = null
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var itemColor: Int? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, so the popup receives key events such as back while shown.
        isFocusable = true
        isOutsideTouchable = true
        contentView = list
        this.decimals.forEach { decimal ->
            val row = TextView(context)
            row.text = context.resources.getQuantityString(R.plurals.decimal_plural, decimal, decimal)
            row.setPadding(32, 20, 32, 20)
            // The tag keeps each row's precision for callers of rows().
            row.tag = decimal
            row.setOnClickListener { select(decimal) }
            list.addView(row)
        }
    }

    /** The rows, one a precision. */
    fun rows(): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Also dismisses when called from code, and notifies even when the value is unchanged.
     */
    fun select(decimal: Int) {
        selectedDecimal = decimal
        onSelected?.onDecimalSelected(decimal)
        dismiss()
    }

    fun setBackground(color: Int) {
        setBackgroundDrawable(ColorDrawable(color))
    }

    fun setItemColor(color: Int) {
        itemColor = color
        // Recolours the rows already built; all are built in init, so this reaches every one.
        rows().forEach { (it as TextView).setTextColor(color) }
    }

    fun setOnDecimalSelected(listener: OnDecimalSelected) {
        onSelected = listener
    }

    fun setOnDismissed(listener: OnDismissed) {
        // Replaces any dismiss listener set before.
        setOnDismissListener { listener.onDismissed() }
    }
}
