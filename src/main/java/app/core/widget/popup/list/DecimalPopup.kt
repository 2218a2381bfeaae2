/*
 * Subclasses the shared decimal-precision popup to add a setter with a different name for the same
 * listener.
 */
package app.core.widget.popup.list

import android.content.Context

/** The full-screen order book's precision drop-down, under its own listener names. */
class DecimalPopup(context: Context, decimals: List<Int>) :
    core.app.widgets.views.popup.DecimalPopup(context, decimals) {

    /**
     * Only forwards to setOnDecimalSelected, so both names set the same listener.
     */
    fun setOnDecimalSelectedListener(listener: OnDecimalSelected) = setOnDecimalSelected(listener)
}
