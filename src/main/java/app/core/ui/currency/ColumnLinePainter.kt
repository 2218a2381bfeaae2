/*
 * Hands each posted wallet list to the activity's adapter, which replaces its rows and updates the
 * empty state.
 */
package app.core.ui.currency

import androidx.lifecycle.Observer
import com.galtedex.models.wallet.TradeWalletModel
import com.galtedex.ui.exchange.ChooseCurrencyActivity

/** Shows the currencies offered. */
class ColumnLinePainter(private val activity: ChooseCurrencyActivity) : Observer<List<TradeWalletModel>> {
    override fun onChanged(value: List<TradeWalletModel>) = activity.adapter.setItems(value)
}
