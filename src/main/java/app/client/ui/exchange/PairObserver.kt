/*
 * Stores each new map of a currency to its paired currencies in the activity's pairsByCurrency,
 * replacing the previous map whole.
 */
package app.client.ui.exchange

import androidx.lifecycle.Observer
import com.galtedex.ui.exchange.ExchangeActivity

/** The exchange's currencies, kept on the screen for the currency pickers. */
class PairObserver(private val model: ExchangeViewModel, private val activity: ExchangeActivity) : Observer<Map<String, List<String>>> {
    override fun onChanged(value: Map<String, List<String>>) {
        activity.pairsByCurrency = value
    }
}
