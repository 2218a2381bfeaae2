/*
 * Lists the market provider's pairs sorted by name, and a tap hands the pair name to the host. The
 * fragment listens on EventBus only between onStart and onStop. On a finished load or any market
 * event it redraws from the provider's storage rather than from the event. Every redraw is skipped
 * while there is no view.
 */
package app.ui.market.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.BaseFragment
import app.ui.base.RowAdapter
import app.ui.main.host.MainFragmentListener
import com.galtedex.android.R
import com.galtedex.api.providers.market.IStorageMarket
import com.galtedex.api.providers.market.ProviderMarket
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The market tab: the exchange's pairs with their last price, from the market provider (loaded
 * from the server, then kept up to date over the socket); pulling down loads them again, a tapped
 * pair opens its details.
 */
class MarketFragment : BaseFragment() {

    /**
     * The host is cast on each tap, so a host that lacks the interface ignores taps.
     */
    private val adapter = RowAdapter { pair -> (activity as? MainFragmentListener)?.openPair(pair) }

    override fun getLayoutResId() = R.layout.fragment_market_list

    override fun setupClickListeners() {
        val list = requireView().findViewById<RecyclerView>(R.id.market_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.market_swipe_refresh)!!.setOnRefreshListener {
            ProviderMarket.reloadMarkets(true)
        }
        showMarkets()
        // Cached markets are drawn first and a reload is then requested; the pull-down passes
        // true, while this first call uses the default.
        ProviderMarket.reloadMarkets()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // Redraws on start because events sent while unregistered were missed.
        showMarkets()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadEvent(event: ProviderMarket.Event) {
        // Other load events are ignored; only a finished load stops the spinner and triggers a
        // redraw.
        if (event.type == ProviderMarket.Event.EType.OnLoadFinish) {
            view?.findViewById<SwipeRefreshLayout>(R.id.market_swipe_refresh)?.isRefreshing = false
            // the provider reads the list it loaded right after telling so
            view?.post { showMarkets() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketsEvent(event: IStorageMarket.Event) = showMarkets()

    private fun showMarkets() {
        val view = view ?: return
        // The pair's name sets the order and becomes the tap key, while the shown label is
        // stock/money; for example, stock BTC and money USDT show as BTC/USDT next to the last
        // price.
        val rows = ProviderMarket.storage().getCurrencies().sortedBy { it.name }
            .map { RowAdapter.Row(it.name, "${it.stock}/${it.money}", it.last) }
        adapter.submit(rows)
        view.findViewById<TextView>(R.id.market_list_empty)!!.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }
}
