/*
 * Writes each new total into total_value, followed by the view model's money currency as it stands
 * at that moment.
 */
package app.client.ui.exchange

import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity

/** Shows what the exchange gives: the amount received in the money currency. */
class TotalObserver(private val activity: ExchangeActivity) : Observer<String> {
    override fun onChanged(value: String) {
        // For example, "0.5" with currency "BTC" gives "0.5 BTC"; before the currency loads it
        // gives "0.5 " with a trailing space.
        activity.findViewById<TextView>(R.id.total_value).text =
            value + " " + (ExchangeActivity.getViewModel(activity).moneyCurrency.value ?: "")
    }
}
