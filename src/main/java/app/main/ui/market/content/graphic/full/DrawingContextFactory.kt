/*
 * FIT_ALL calls zoomExtents on the price surface of the chart that
 * GraphicFullScreenActivity.getChart returns. The volume surface is left as it is.
 */
package app.main.ui.market.content.graphic.full

import app.main.widget.popup.menu.SettingsPopupMenu
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity

/** Carries out the chart settings: fitting all candles into view. */
class DrawingContextFactory(
    private val menu: SettingsPopupMenu,
    private val activity: GraphicFullScreenActivity
) : SettingsPopupMenu.SettingsListener {
    override fun onSettingSelected(setting: SettingsPopupMenu.Setting) {
        when (setting) {
            SettingsPopupMenu.Setting.FIT_ALL -> GraphicFullScreenActivity.getChart(activity).candles.zoomExtents()
        }
    }
}
