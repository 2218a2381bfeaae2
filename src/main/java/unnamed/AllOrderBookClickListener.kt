/*
 * Routes the full-screen order book's precision-selector and back clicks through one listener,
 * chosen by action code.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.ui.market.content.details.allorderbook.AllOrderBookActivity

/** The full-screen order book's clicks: [action] 0 opens the precision popup, 1 goes back. */
class AllOrderBookClickListener(private val action: Int, private val activity: AllOrderBookActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // If there is no popup yet, the click does nothing.
                val popup = activity.decimalPopup ?: return
                // The popup drops down anchored below the clicked view, and the arrow next to the
                // selector's title is then rotated.
                popup.showAsDropDown(view)
                AllOrderBookActivity.rotateArrow(
                    activity,
                    activity.findViewById<ImageView>(R.id.icon_decimal_arrow),
                    activity.findViewById<TextView>(R.id.button_decimal_title),
                    true
                )
            }
            else -> activity.onBackPressed()
        }
    }
}
