/*
 * The popup's visible flag is written both to the indicator button's selected state and to the
 * activity's dim layer. The button and the dim therefore change together with the menu.
 */
package app.main.ui.market.content.graphic.full

import app.main.widget.popup.menu.ChoicePopupMenu
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity

/** The indicator menu opened or closed: its button shows it open, and the chart is dimmed. */
class ColumnLinePainter(private val activity: GraphicFullScreenActivity) : ChoicePopupMenu.VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        activity.findViewById<android.view.View>(com.galtedex.android.R.id.button_indicator).isSelected = visible
        GraphicFullScreenActivity.setDimVisible(activity, visible)
    }
}
