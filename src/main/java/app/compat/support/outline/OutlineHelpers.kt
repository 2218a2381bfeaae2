/*
 * Divides a view's laid-out width by an integer, and throws IllegalArgumentException when the view
 * is null.
 */
package app.compat.support.outline

import android.view.View

/** Size helpers for the step view's bars. */
object OutlineHelpers {

    /**
     * The laid-out width of [view] divided by [divisor] (integer division). [name] names the view
     * in the error raised when the layout has no such view.
     */
    @JvmStatic
    fun widthDividedBy(view: View?, name: String, divisor: Int): Int {
        requireNotNull(view) { "$name is not in the layout" }
        // Integer division drops the remainder, so 1079 / 4 is 269; before layout the width is 0.
        return view.width / divisor
    }
}
