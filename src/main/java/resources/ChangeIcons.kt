/*
 * Each value is a drawable resource id from the widget module's R class.
 */
package resources

import widget.R

/** Background drawables behind a market's price change: up, down and unchanged. */
object ChangeIcons {
    val UP = R.drawable.widget_change_up_bg
    val DOWN = R.drawable.widget_change_down_bg
    val NEUTRAL = R.drawable.widget_change_none_bg
}
