/*
 * Applies a precision picked in the popup. It records the choice on the activity, shows it on the
 * button, reformats both sides and resubscribes the depth at that grouping.
 */
package app.core.ui.market.content.details.orderbook

import android.widget.TextView
import app.core.util.ext.ui.common.UiUtils
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.ui.market.content.details.allorderbook.AllOrderBookActivity
import core.app.widgets.views.popup.DecimalPopup

/** A precision picked: the book is shown and subscribed to with that many price places. */
class DecimalSelectedListener(private val activity: AllOrderBookActivity) : DecimalPopup.OnDecimalSelected {
    override fun onDecimalSelected(decimal: Int) {
        activity.selectedDecimal = decimal
        activity.findViewById<TextView>(R.id.button_decimal_title).text = UiUtils.formatDecimal(decimal)
        val stock = ProviderMarket.storage().getPrecisionStock(activity.coupleName)
        // Prices use the picked decimals and amounts use the pair's stock precision. A side whose
        // adapter is not built yet is skipped.
        activity.bidAdapter?.setPrecision(decimal, stock)
        activity.askAdapter?.setPrecision(decimal, stock)
        activity.presenter.subscribeDepth(activity.coupleName, decimal)
    }
}
