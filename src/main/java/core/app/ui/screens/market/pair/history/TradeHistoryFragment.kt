/*
 * Shows up to limit latest trades for a pair in a deals adapter list, fed by a trade history
 * presenter that calls back into this view. The presenter runs between onStart and onStop. It
 * subscribes to the pair then, on setPair while started, and again when the adapter reports a
 * reconnection while started. A full list arrives sorted newest first and cut to limit; added
 * trades are appended and trimmed to limit.
 */
package core.app.ui.screens.market.pair.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.screens.market.deals.DealsAdapter
import app.main.screens.market.details.trades.history.TradeHistoryPresenter
import app.main.screens.market.details.trades.history.TradeHistoryView
import com.galtedex.android.R
import com.galtedex.models.ModelPair
import com.galtedex.models.trade.DealsModel

/**
 * The market details screen's trades page: the pair's latest trades over the socket, newest first,
 * at most [limit] of them (the trade-history presenter and deals adapter of the full list).
 */
class TradeHistoryFragment : Fragment(), TradeHistoryView {

    var pair: String = ""
        private set
    /**
     * 15 unless the arguments say otherwise.
     */
    private var limit: Int = 15
    private val presenter = TradeHistoryPresenter(this)
    var adapter: DealsAdapter? = null
        private set
    /**
     * True between onStart and onStop; it gates every subscribe outside onStart.
     */
    private var started = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString with a default keeps the empty pair when the argument is absent.
            pair = it.getString(ARG_PAIR, pair)
            limit = it.getInt(ARG_LIMIT, limit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_trade_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = DealsAdapter(requireContext(), object : DealsAdapter.NetworkConnectionListener {
            override fun onNetworkConnectionChanged(connected: Boolean) {
                if (connected && started) presenter.subscribe(pair)
            }
        })
        view.findViewById<RecyclerView>(R.id.trade_history_list)!!.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }

    override fun onStart() {
        super.onStart()
        started = true
        presenter.start()
        if (pair.isNotEmpty()) presenter.subscribe(pair)
    }

    override fun onStop() {
        started = false
        presenter.stop()
        super.onStop()
    }

    fun setPair(pair: String) {
        // Setting the same pair again does nothing and keeps the shown trades.
        if (this.pair == pair) return
        this.pair = pair
        // Old trades are cleared at once; if the fragment is stopped, the subscribe waits for
        // onStart.
        adapter?.setItems(emptyList())
        if (started) presenter.subscribe(pair)
    }

    override fun showPair(pair: ModelPair) {
        adapter?.setPair(pair)
    }

    override fun showDataState() {
        view?.findViewById<View>(R.id.trade_history_empty)?.visibility = View.GONE
    }

    override fun setDeals(items: List<DealsModel>) {
        // With limit 15 and 40 trades, the 15 with the latest times are kept, newest first.
        adapter?.setItems(items.sortedByDescending { it.time }.take(limit))
    }

    override fun addDeals(items: List<DealsModel>) {
        val adapter = adapter ?: return
        adapter.addItems(items)
        // Trimming after every addition keeps the list at limit rows at most.
        adapter.trimTo(limit)
    }

    companion object {
        private const val ARG_PAIR = "pair"
        private const val ARG_LIMIT = "limit"

        @JvmStatic
        fun newInstance(pair: String, limit: Int): TradeHistoryFragment = TradeHistoryFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PAIR, pair)
                putInt(ARG_LIMIT, limit)
            }
        }
    }
}
