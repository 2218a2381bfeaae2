/*
 * Applies the transfer screen's boolean LiveData to its views, with one observer per flag chosen
 * by kind; a kind outside 0 to 3 changes nothing.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.ui.wallet.transfer.TransferActivity

/**
 * The transfer screen's flags, by [kind]: 0 the progress, 1 the pull-to-refresh spinner, 2 the
 * balance's value in USDT, 3 the note that part of the trade balance is frozen.
 */
class IndexedObserver(private val kind: Int, private val activity: TransferActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (kind) {
            0 -> {
                activity.findCachedViewById(R.id.progress_transfer).visibility = if (value) View.VISIBLE else View.GONE
                // Confirm stays disabled for as long as the progress is visible.
                activity.findCachedViewById(R.id.tv_confirm).isEnabled = !value
            }
            1 -> (activity.findCachedViewById(R.id.viewSwipeRefresh) as SwipeRefreshLayout).isRefreshing = value
            2 -> {
                val rate = activity.findCachedViewById(R.id.tv_rate) as TextView
                // The USDT price is looked up in the market storage under the currency plus
                // "_USDT", for example "BTC_USDT". With no such pair or no last price, the rate
                // line stays hidden even when the flag is true.
                val last = ProviderMarket.storage().getCurrency("${activity.currency}_USDT")?.last
                rate.visibility = if (value && last != null) View.VISIBLE else View.GONE
                // The text is refreshed only when a price exists, so a false flag hides the line
                // but keeps its old text.
                if (last != null) rate.text = activity.getString(R.string.transfer_rate, activity.currency, last)
            }
            3 -> activity.findCachedViewById(R.id.tv_unconfirmed).visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
