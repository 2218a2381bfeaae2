/*
 * Returns the precision button's arrow to its closed look whenever the popup is dismissed. It
 * passes false to AllOrderBookActivity.rotateArrow, with the arrow and title views looked up at
 * dismiss time.
 */
package app.core.ui.market.content.details.orderbook

import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.ui.market.content.details.allorderbook.AllOrderBookActivity

/** The precision popup closed: its arrow turns back. */
class DecimalPopupDismissListener(private val activity: AllOrderBookActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        AllOrderBookActivity.rotateArrow(
            activity,
            activity.findViewById<ImageView>(R.id.icon_decimal_arrow),
            activity.findViewById<TextView>(R.id.button_decimal_title),
            false
        )
    }
}
