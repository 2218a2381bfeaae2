/*
 * Writes an observed currency name into one of the exchange screen's two labels.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity

/** Shows the currency given ([which] 0) or received (1). */
class CurrencyObserver(private val which: Int, private val activity: ExchangeActivity) : Observer<String> {
    override fun onChanged(value: String) {
        // Any which other than 0 writes to the received currency's label.
        activity.findViewById<TextView>(if (which == 0) R.id.stock_currency_name else R.id.money_currency_name).text = value
    }
}
