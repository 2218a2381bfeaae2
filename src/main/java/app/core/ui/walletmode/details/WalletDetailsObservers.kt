/*
 * Connects the wallet details screen to its view model: most observers write one LiveData value
 * into the activity's views. The deposit and withdrawal observers only ask for the history to be
 * merged again, and that merge feeds HistoryObserver. A touch listener keeps scroll parents from
 * taking chart gestures, and a comparator orders candles by time.
 */
package app.core.ui.walletmode.details

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import app.base.common.chart.Candle
import app.base.common.chart.PriceSeries
import com.galtedex.models.history.Deposit
import com.galtedex.models.history.Withdraw
import com.galtedex.models.market.CurrencyModel
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.walletmode.HistoryItem
import com.galtedex.ui.walletmode.details.WalletDetailsActivity
import kotlinx.android.synthetic.main.activity_coin_details.balance
import kotlinx.android.synthetic.main.activity_coin_details.change
import kotlinx.android.synthetic.main.activity_coin_details.price
import kotlinx.android.synthetic.main.activity_coin_details.progress_bar
import kotlinx.android.synthetic.main.activity_coin_details.recast

/** The candles of the wallet's USDT market: the chart is drawn again. */
class PriceChartObserver(private val activity: WalletDetailsActivity) : Observer<PriceSeries> {
    override fun onChanged(value: PriceSeries) {
        // The spinner is hidden on every series, including an empty one.
        activity.progress_bar.visibility = View.GONE
        activity.updatePriceSeries(value)
    }
}

/** The wallet's deposits and withdrawals: the list shows them. */
class HistoryObserver(private val model: WalletDetailsViewModel, private val activity: WalletDetailsActivity) : Observer<List<HistoryItem>> {
    override fun onChanged(value: List<HistoryItem>) {
        // History shows only once the wallet LiveData holds a value; a list that arrives earlier
        // is dropped, not kept for later.
        if (model.walletData().value != null) activity.adapter.setItems(value)
    }
}

/** The deposits read: merged into the history. */
class DepositsObserver(private val activity: WalletDetailsActivity) : Observer<List<Deposit>> {
    /**
     * The new list itself is not used; mergeHistory reads both lists from the view model.
     */
    override fun onChanged(value: List<Deposit>) = activity.walletDetailsViewModel.mergeHistory()
}

/** The withdrawals read: merged into the history. */
class WithdrawsObserver(private val activity: WalletDetailsActivity) : Observer<List<Withdraw>> {
    /**
     * Same as for deposits, so the history is rebuilt whichever side arrives last.
     */
    override fun onChanged(value: List<Withdraw>) = activity.walletDetailsViewModel.mergeHistory()
}

/** The wallet read again: its balance and what it is worth. */
class BalanceObserver(private val activity: WalletDetailsActivity) : Observer<MainWalletModel> {
    override fun onChanged(value: MainWalletModel) {
        activity.balance.text = value.mainBalance
        activity.recast.text = "≈" + value.balanceRecast
    }
}

/** The wallet's USDT market: its last price and the day's change. */
class MarketObserver(private val activity: WalletDetailsActivity) : Observer<CurrencyModel> {
    override fun onChanged(value: CurrencyModel) {
        activity.price.text = value.last
        // The change is shown as the model holds it, with only a percent sign added.
        activity.change.text = "${value.change}%"
    }
}

/** While a finger is on the chart, the screen does not scroll instead of the chart panning. */
class ChartTouchListener(private val activity: WalletDetailsActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Anything but UP or CANCEL, including moves and extra fingers, counts as touching, so the
        // parent stays blocked until the gesture ends.
        val touching = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
        view.parent?.requestDisallowInterceptTouchEvent(touching)
        // False leaves the event to the chart itself, which still pans and zooms.
        return false
    }
}

/** Candles in time order. */
class PricePointComparator : Comparator<Candle> {
    /**
     * Ascending by time; equal times compare as 0.
     */
    override fun compare(a: Candle, b: Candle): Int = a.time.compareTo(b.time)
}
