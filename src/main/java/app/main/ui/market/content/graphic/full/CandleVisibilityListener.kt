/*
 * The popup's visible flag goes straight to the activity's dim layer, so the chart is dimmed
 * exactly while the menu is shown.
 */
package app.main.ui.market.content.graphic.full

import app.main.widget.popup.menu.ChoicePopupMenu
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity

/** A chart menu opened or closed: the chart is dimmed meanwhile. */
class CandleVisibilityListener(private val activity: GraphicFullScreenActivity) : ChoicePopupMenu.VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) = GraphicFullScreenActivity.setDimVisible(activity, visible)
}
