/*
 * The toolbar icon is swapped first, from the type's iconRes. The type then goes to the chart that
 * GraphicFullScreenActivity.getChart returns, which replaces its price series or keeps the type
 * until the chart is built.
 */
package app.main.ui.market.content.graphic.full

import androidx.appcompat.widget.AppCompatImageView
import app.main.widget.popup.menu.CandlePopupMenu
import app.main.widget.popup.menu.CandleType
import com.galtedex.android.R
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity

/** A price drawing picked: its icon shown, and the chart redrawn that way. */
class CandleSelectListener(private val activity: GraphicFullScreenActivity) : CandlePopupMenu.SelectListener {
    override fun onCandleTypeSelected(type: CandleType) {
        activity.findViewById<AppCompatImageView>(R.id.icon_candle).setImageResource(type.iconRes)
        GraphicFullScreenActivity.getChart(activity).updateCandleType(type)
    }
}
