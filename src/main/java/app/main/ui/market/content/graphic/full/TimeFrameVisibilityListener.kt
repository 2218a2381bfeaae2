/*
 * Mirrors the time-frame menu opening and closing on screen: the activity animates the time-frame
 * icon and label by the visible flag, and the dim layer follows the same flag.
 */
package app.main.ui.market.content.graphic.full

import android.widget.ImageView
import android.widget.TextView
import app.main.widget.popup.menu.ChoicePopupMenu
import app.main.widget.popup.menu.timeframe.TimeFrame
import com.galtedex.android.R
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity

/** The time-frame menu opened or closed: its arrow turns and the chart is dimmed meanwhile. */
class TimeFrameVisibilityListener(
    private val activity: GraphicFullScreenActivity,
    private val initial: TimeFrame
) : ChoicePopupMenu.VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        // The views are looked up on every change rather than held, so the listener keeps no view
        // references.
        GraphicFullScreenActivity.animateRotation(
            activity,
            activity.findViewById<ImageView>(R.id.icon_time_frame),
            activity.findViewById<TextView>(R.id.text_time_frame),
            visible
        )
        GraphicFullScreenActivity.setDimVisible(activity, visible)
    }
}
