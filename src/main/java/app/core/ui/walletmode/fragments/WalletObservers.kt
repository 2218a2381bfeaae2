/*
 * Observers that push the wallet tab's LiveData into the fragment: the wallet list, the pie
 * chart's wallets, the total balance and each ticker's USDT day change. The list adapter looks up
 * those changes while binding. Each new wallet list also ends any pull-to-refresh that is running.
 */
package app.core.ui.walletmode.fragments

import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.models.market.MarketActivityEntity
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.ModelPager
import com.galtedex.models.walletmode.WalletModeItem
import com.galtedex.ui.walletmode.fragments.WalletFragment
import kotlinx.android.synthetic.main.fragment_wallet.viewSwipeRefresh

/** The wallets picked to show: the list shows them, and a refresh in progress ends. */
class WalletObserver(private val fragment: WalletFragment) : Observer<List<WalletModeItem>> {
    override fun onChanged(value: List<WalletModeItem>) {
        fragment.walletAdapter.setItems(value)
        // Both the layout's spinner and the fragment's refresh state are reset on every list,
        // whether or not a refresh was running.
        fragment.viewSwipeRefresh.isRefreshing = false
        fragment.onRefreshStateChanged(false)
    }
}

/** New market prices change what the balances are worth: the rows are drawn again. */
class MarketObserver(private val fragment: WalletFragment) : Observer<Set<String>> {
    /**
     * The set's contents are not used; any change redraws every row.
     */
    override fun onChanged(value: Set<String>) = fragment.walletAdapter.notifyDataSetChanged()
}

/** All main wallets: the pie chart of the balances is drawn from them. */
class ChartObserver(private val fragment: WalletFragment) : Observer<List<MainWalletModel>> {
    override fun onChanged(value: List<MainWalletModel>) {
        // Stored before the chart is drawn, since updatePieChart reads it from the fragment.
        fragment.wallets = value
        fragment.updatePieChart()
    }
}

/** The total of the main wallets, in USDT. */
class BalanceObserver(private val fragment: WalletFragment) : Observer<ModelPager> {
    override fun onChanged(value: ModelPager) {
        // allAvailableUSDT is shown as it is, with " USDT" added.
        fragment.requireView().findViewById<TextView>(R.id.total_balance)!!.text = "${value.allAvailableUSDT} USDT"
    }
}

/** Each market's day: the rows show the change of their ticker's USDT market. */
class ActivityObserver(private val fragment: WalletFragment) : Observer<List<MarketActivityEntity>> {
    override fun onChanged(value: List<MarketActivityEntity>) {
        // Kept on the fragment as well as turned into the change map below.
        fragment.marketActivities = value
        // Only pairs ending in "_USDT" are kept, keyed by the part before the first underscore,
        // e.g. "ETH_USDT" gives "ETH"; if two pairs share that key, the later one's change wins.
        fragment.walletAdapter.setChanges(value.filter { it.tradingPairs.endsWith("_USDT") }
            .associate { it.tradingPairs.substringBefore('_') to it.change })
    }
}
