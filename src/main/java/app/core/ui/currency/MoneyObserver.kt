/*
 * Each list the observed live data emits replaces the main tickers of the picker's adapter; this
 * class does no filtering of its own.
 */
package app.core.ui.currency

import androidx.lifecycle.Observer
import com.galtedex.ui.exchange.ChooseCurrencyActivity

/** Hands the adapter the offered tickers that the main wallet holds too. */
class MoneyObserver(private val activity: ChooseCurrencyActivity) : Observer<List<String>> {
    override fun onChanged(value: List<String>) = activity.adapter.setMainTickers(value)
}
