/*
 * Sets the arrow's color filter from the expanded flag: the accent color while open, the pair-icon
 * tint when closed. Colors are resolved from the activity each time it runs.
 */
package app.core.ui.market.content.details.orderbook

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.galtedex.android.R
import com.galtedex.ui.market.content.details.allorderbook.AllOrderBookActivity

/** After the precision arrow turned: tinted as active while the popup is open. */
class RotateEndAction(
    private val view: ImageView,
    private val activity: AllOrderBookActivity,
    private val expanded: Boolean
) : Runnable {
    override fun run() {
        view.setColorFilter(ContextCompat.getColor(activity, if (expanded) R.color.colorAccent else R.color.pairsIconTint))
    }
}
