/*
 * Shows a trading pair's order book as two lists, bids and asks, fed from the depth provider.
 * Arguments from newInstance seed the pair, precision and level count in onCreate. onViewCreated
 * builds both adapters, applies the price decimals and fills them from the depth storage, and
 * onStart registers for depth events and subscribes. Each event either redraws both sides from
 * storage or patches the changed levels in place, and the adapters call back into
 * updateEmptyState. Pair or precision changes made while started resubscribe at once; others wait
 * for the next onStart.
 */
package core.app.ui.screens.market.pair.orderbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.market.adapter.OrderBookAdapter
import app.core.ui.market.view.OrderBookListener
import com.galtedex.android.R
import com.galtedex.api.providers.depth.IStorageDepth
import com.galtedex.api.providers.depth.ProviderDepth
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.order.DepthModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * The market details screen's order-book page: the pair's bids and asks side by side, [limit]
 * levels each, from the depth provider's socket subscription. A precision (decimal places of the
 * price) groups the levels: it is the subscription's interval (2 places: "0.01"; none chosen: "0").
 */
class OrderBookFragment : Fragment(), OrderBookListener {

    var pair: String = ""
        private set
    var precision: Int = -1
        private set
    /**
     * Levels per side: sent with the subscription and used as each adapter's row cap.
     */
    private var limit: Int = 15
    var bids: OrderBookAdapter? = null
        private set
    var asks: OrderBookAdapter? = null
        private set
    private var emptyState: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys missing from the arguments keep the defaults above, so a fragment made without
        // newInstance has an empty pair and never subscribes.
        arguments?.let {
            pair = it.getString(ARG_PAIR, pair)
            precision = it.getInt(ARG_PRECISION, precision)
            limit = it.getInt(ARG_LIMIT, limit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_order_book, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // Both adapters cap their rows at limit; the two differ only in their second and fifth
        // arguments.
        bids = OrderBookAdapter(context, 0, 0, this, 2, false, false, 40).also { it.itemLimit = limit }
        asks = OrderBookAdapter(context, 1, 0, this, 1, false, false, 40).also { it.itemLimit = limit }
        view.findViewById<RecyclerView>(R.id.order_book_bids)!!.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = bids
        }
        view.findViewById<RecyclerView>(R.id.order_book_asks)!!.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = asks
        }
        emptyState = view.findViewById(R.id.order_book_empty)
        // Decimals go on only after both adapters exist, since setDecimals skips a null adapter;
        // the stored depth then fills the lists so the page is not blank until the next event.
        setDecimals(precision)
        showStored()
    }

    override fun onStart() {
        super.onStart()
        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // repeated onStart from failing; the subscription is renewed on every start.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        subscribe()
    }

    override fun onStop() {
        // From here no depth events arrive, and isResumedOrStarted turns false, so setPair and
        // setPrecisionRefresh stop resubscribing.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        // These belong to the destroyed view; once null, every ?. call on them does nothing until
        // onViewCreated builds new ones.
        bids = null
        asks = null
        emptyState = null
        super.onDestroyView()
    }

    /** Shows prices with [decimals] places (amounts with the pair's stock precision). */
    fun setDecimals(decimals: Int?) {
        // The amount precision belongs to the current pair; setPair does not reapply it.
        val stock = ProviderMarket.storage().getPrecisionStock(pair)
        bids?.setPrecision(decimals, stock)
        asks?.setPrecision(decimals, stock)
    }

    fun setPair(pair: String) {
        // The same pair again leaves the lists and the subscription as they are.
        if (this.pair == pair) return
        this.pair = pair
        // The old pair's levels are dropped at once so they never show under the new pair; new
        // ones come with the next depth event.
        bids?.setOrders(emptyList())
        asks?.setOrders(emptyList())
        // Without a view or before onStart nothing is subscribed here; onStart does it later.
        if (isResumedOrStarted()) subscribe()
    }

    /** A new precision, applied with the next subscription. */
    fun setPrecision(precision: Int) {
        this.precision = precision
    }

    /** A new precision, subscribed to at once. */
    fun setPrecisionRefresh(precision: Int) {
        this.precision = precision
        setDecimals(precision)
        if (isResumedOrStarted()) subscribe()
    }

    /**
     * EventBus registration stands for the started state: true only between onStart and onStop
     * while a view exists.
     */
    private fun isResumedOrStarted() = view != null && EventBus.getDefault().isRegistered(this)

    private fun subscribe() {
        // An empty pair is never subscribed. Example: limit 15 and precision 4 subscribe with 15
        // levels and interval "0.0001".
        if (pair.isNotEmpty()) ProviderDepth.subscribe(pair, limit, interval(precision))
    }

    private fun showStored() {
        bids?.setOrders(ProviderDepth.storage().depthBuy)
        asks?.setOrders(ProviderDepth.storage().depthSell)
    }

    /** A new snapshot replaces a side; an update of some levels changes those levels only. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDepth(event: IStorageDepth.Event) {
        val depth = event.tag as? DepthModel
        // An event without a DepthModel tag, or one flagged isChanged, reloads both sides from
        // storage as a whole.
        if (depth == null || depth.isChanged) {
            showStored()
            return
        }
        // Only the sides present in the data are patched; an update carrying just "bids" leaves
        // the asks list untouched.
        depth.data["bids"]?.let { bids?.updateOrders(it) }
        depth.data["asks"]?.let { asks?.updateOrders(it) }
    }

    override fun onPriceSelected(side: Int, price: Double, amount: Double, total: Double?) {}

    override fun onFirstInListChanged(firstInList: String, side: Int) {}

    override fun updateEmptyState() {
        // A side without an adapter counts as empty, so the empty view shows only when neither
        // list has an order.
        val empty = (bids?.hasNoOrders() ?: true) && (asks?.hasNoOrders() ?: true)
        emptyState?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    companion object {
        private const val ARG_PAIR = "pair"
        private const val ARG_PRECISION = "precision"
        private const val ARG_LIMIT = "limit"
        private const val ARG_FULL_SCREEN = "fullScreen"

        /** The depth interval of [precision] price places: 2 gives "0.01", none (-1) "0". */
        @JvmStatic
        fun interval(precision: Int): String =
            if (precision < 0) "0" else BigDecimal.ONE.movePointLeft(precision).toPlainString()

        @JvmStatic
        fun newInstance(pair: String, precision: Int, limit: Int, fullScreen: Boolean): OrderBookFragment =
            OrderBookFragment().apply {
                // These keys are read back in onCreate, so a recreated fragment gets the same
                // pair, precision and limit.
                arguments = Bundle().apply {
                    putString(ARG_PAIR, pair)
                    putInt(ARG_PRECISION, precision)
                    putInt(ARG_LIMIT, limit)
                    putBoolean(ARG_FULL_SCREEN, fullScreen)
                }
            }
    }
}
