/*
 * Maps a toggle from the indicator menu onto the full-screen chart's views. Only VOLUME exists, so
 * the when covers every case.
 */
package app.main.ui.market.content.graphic.full

import android.view.View
import app.main.widget.popup.menu.IndicatorPopupMenu
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity

/** An indicator turned on or off: the volume indicator shows or hides the volume chart. */
class IndicatorSelectListener(
    private val menu: IndicatorPopupMenu,
    private val activity: GraphicFullScreenActivity
) : IndicatorPopupMenu.IndicatorListener {
    override fun onIndicatorChanged(indicator: IndicatorPopupMenu.Indicator, enabled: Boolean) {
        when (indicator) {
            // Enabled shows the chart's volume view. Disabled uses GONE, so the view stops taking
            // layout space as well as being hidden.
            IndicatorPopupMenu.Indicator.VOLUME ->
                GraphicFullScreenActivity.getChart(activity).volumes.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }
}
