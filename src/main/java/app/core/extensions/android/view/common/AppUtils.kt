/*
 * The my-orders helpers: a plain string lookup, and a search field whose end icon switches with
 * its text and clears the field when tapped.
 */
package app.core.extensions.android.view.common

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText

/** The my-orders screen's helpers. */
object AppUtils {
    @JvmStatic
    fun resolveString(context: Context, res: Int): String = context.getString(res)

    /**
     * A search field's end icon: [searchRes] while it is empty, [clearRes] once something is typed;
     * a tap on the clear icon empties the field.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setSearchIcons(field: EditText, clearRes: Int, searchRes: Int) {
        // Sets only the end drawable by resource id; a 0 leaves the other sides empty.
        fun update() = field.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (field.text.isEmpty()) searchRes else clearRes, 0)
        // Runs once up front, so a prefilled field shows the clear icon straight away.
        update()
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = update()
        })
        field.setOnTouchListener { _, event ->
            val icon = field.compoundDrawablesRelative[2]
            // A touch counts as on the icon when its x falls within the icon's width inside the
            // end padding.
            val onIcon = icon != null && event.x >= field.width - field.paddingEnd - icon.bounds.width()
            if (event.action == MotionEvent.ACTION_UP && onIcon && field.text.isNotEmpty()) {
                field.text.clear()
                // Returning true consumes the lift; any other touch goes on to the field.
                true
            } else false
        }
    }
}
