/*
 * Values are colour resource ids from the widget module, not colour values.
 */
package resources

import widget.R

/** Colour resources for a market's price change: up, down and unchanged. */
object ChangeColors {
    val GREEN = R.color.widget_change_up
    val RED = R.color.widget_change_down
    val GRAY = R.color.widget_change_none
}
