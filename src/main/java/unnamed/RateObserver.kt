/*
 * Shows the exchange pair's rate or its daily change from a string LiveData. The rate line is
 * rebuilt with the view model's current currency codes on every update, for example "1 BTC = 30000
 * USDT".
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity

/** The pair's rate ([which] 0: one stock in money) or today's change (1, in percent). */
class RateObserver(private val which: Int, private val activity: ExchangeActivity) : Observer<String> {
    override fun onChanged(value: String) {
        val model = ExchangeActivity.getViewModel(activity)
        if (which == 0) {
            activity.findViewById<TextView>(R.id.current_rate).text =
                "1 ${model.stockCurrency.value} = $value ${model.moneyCurrency.value}"
        } else {
            activity.findViewById<TextView>(R.id.today_change).text = "$value%"
        }
    }
}
