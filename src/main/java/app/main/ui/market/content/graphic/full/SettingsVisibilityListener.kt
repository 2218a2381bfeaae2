/*
 * Turns the settings menu's open and closed reports into two activity calls, passing the same flag
 * to both so icon rotation and dimming always switch together.
 */
package app.main.ui.market.content.graphic.full

import app.main.widget.popup.menu.ChoicePopupMenu
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity

/** The settings menu opened or closed: its icon turns, and the chart is dimmed meanwhile. */
class SettingsVisibilityListener(private val activity: GraphicFullScreenActivity) : ChoicePopupMenu.VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        GraphicFullScreenActivity.rotateSettingsIcon(activity, visible)
        GraphicFullScreenActivity.setDimVisible(activity, visible)
    }
}
