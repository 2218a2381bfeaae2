/*
 * Dispatches the exchange screen's clicks by action code, fetching the screen's view model afresh
 * on each click and starting screens, dialogs or the exchange itself.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.ui.exchange.ChooseCurrencyActivity
import com.galtedex.ui.exchange.ExchangeActivity
import com.galtedex.ui.exchange.ExchangeHistoryActivity
import com.galtedex.ui.exchange.TermsActivity

/**
 * The exchange screen's clicks, by [action]: 0 the pair's exchange history, 1 back, 2 the terms,
 * 3 accepting the terms, 4 exchanging (the terms are asked for first if not yet accepted), 5 and 6
 * choosing the currency given or received.
 */
class ExchangeClickListener(private val action: Int, private val activity: ExchangeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = ExchangeActivity.getViewModel(activity)
        when (action) {
            0 -> {
                val pair = model.pair
                // The fee, stock and money precisions are read from market storage at click time
                // and sent along with the pair.
                activity.startActivity(Intent(activity, ExchangeHistoryActivity::class.java)
                    .putExtra("pair", pair)
                    .putExtra("fee_prec", ProviderMarket.storage().getPrecisionFee(pair))
                    .putExtra("stock_prec", ProviderMarket.storage().getPrecisionStock(pair))
                    .putExtra("money_prec", ProviderMarket.storage().getPrecisionMoney(pair)))
            }
            1 -> activity.onBackPressed()
            2 -> activity.startActivity(Intent(activity, TermsActivity::class.java))
            3 -> ExchangeActivity.showTermsDialog(activity)
            // The exchange runs only when statusLoaded is exactly true; false or null shows the
            // terms dialog instead.
            4 -> if (model.statusLoaded.value == true) model.exchange() else ExchangeActivity.showTermsDialog(activity)
            // Offers every currency that has pairs; request code 1 marks the result as the choice
            // of the currency given.
            5 -> activity.startActivityForResult(Intent(activity, ChooseCurrencyActivity::class.java)
                .putExtra("available_stock", activity.pairsByCurrency.keys.toTypedArray()), 1)
            // Offers only the currencies paired with the chosen given currency, or an empty list
            // when none is chosen or it has no pairs; request code 2 marks the result.
            6 -> activity.startActivityForResult(Intent(activity, ChooseCurrencyActivity::class.java)
                .putExtra("available_money", (activity.pairsByCurrency[model.stockCurrency.value] ?: emptyList()).toTypedArray()), 2)
        }
    }
}
