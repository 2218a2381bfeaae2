/*
 * Filters and renders the user's open orders. rebuild() applies the pair filter to allOrders, the
 * filteredOrders setter applies the search, and ordersWhichShowed is what rows bind. The empty
 * state is reported only from rebuild and never while loading. While loading with nothing to show,
 * a single progress row replaces the orders. Rows find their views at bind time and send cancel
 * requests to the view.
 */
package app.core.ui.screens.myorders.all.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.screens.myorders.AllMyOrderView
import com.galtedex.android.R
import com.galtedex.models.history.ESide
import com.galtedex.models.history.EType
import shared.core.format.formatNumber
import shared.core.extensions.android.ui.common.formatDate

/**
 * The user's open orders: [allOrders] as the server sent them, [ordersWhichShowed] those shown,
 * narrowed to [pair]'s orders while [isPairFiltered] and to the markets that hold the searched
 * text. Each row shows the market, side, kind, price, amount, filled part and time, with a cancel
 * button that asks [view] to confirm. While loading and with no order, one row shows progress.
 */
class AllMyOrderAdapter(
    private val context: Context,
    val view: AllMyOrderView,
    val allOrders: ArrayList<Map<String, Any>>,
    private val pair: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always derived through the filteredOrders setter, and row positions index into it.
     */
    val ordersWhichShowed: MutableList<Map<String, Any>> = ArrayList()
    var isPairFiltered = false
        private set
    private var query = ""
    private var loading = false

    /** The pair's orders; those that match the search are shown. */
    var filteredOrders: List<Map<String, Any>> = emptyList()
        set(value) {
            field = value
            ordersWhichShowed.clear()
            // Setting this directly updates the shown list but not the empty state or the list
            // view; rebuild does all three.
            ordersWhichShowed.addAll(value.filter(::matchesSearch))
        }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    fun setPairFilter(on: Boolean) {
        isPairFiltered = on
        rebuild()
    }

    fun search(text: String) {
        // Typing "btc/usdt" searches "btc_usdt", which matches market BTC_USDT regardless of case.
        query = text.trim().replace('/', '_')
        rebuild()
    }

    /** The index of the order created at [ctime] in [allOrders] ([inAll]) or in the shown list; -1 if none. */
    fun positionOf(ctime: String, inAll: Boolean): Int =
        (if (inAll) allOrders else ordersWhichShowed).indexOfFirst { it["ctime"].toString() == ctime }

    private fun matchesSearch(order: Map<String, Any>) = order["market"].toString().contains(query, ignoreCase = true)

    private fun rebuild() {
        // The pair filter runs here and the search inside the setter, so the query must already be
        // stored when this runs.
        filteredOrders = if (isPairFiltered) allOrders.filter { it["market"] == pair } else allOrders
        // No empty state is reported while loading, even with nothing to show.
        view.showEmptyState(ordersWhichShowed.isEmpty() && !loading)
        notifyDataSetChanged()
    }

    private val showsProgress get() = loading && ordersWhichShowed.isEmpty()

    /**
     * One progress row while loading with no orders; otherwise one row per shown order.
     */
    override fun getItemCount() = if (showsProgress) 1 else ordersWhichShowed.size

    override fun getItemViewType(position: Int) = if (showsProgress) TYPE_LOADING else TYPE_ORDER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_LOADING) R.layout.item_my_order_loading else R.layout.item_my_order
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (showsProgress) return
        val order = ordersWhichShowed[position]
        val row = holder.itemView
        fun text(id: Int, value: CharSequence?) { row.findViewById<TextView>(id)!!.text = value }
        val market = order["market"].toString()
        val buy = ESide.fromInt((order["side"] as Number).toInt()) == ESide.Buy
        text(R.id.my_order_market, market.replace('_', '/'))
        text(R.id.my_order_side, context.getString(if (buy) R.string.buy else R.string.sell))
        row.findViewById<TextView>(R.id.my_order_side)!!.setTextColor(Color.parseColor(if (buy) "#2EBD85" else "#E8505B"))
        // A missing type reads as 1. The EType's ordinal picks the title from TYPE_TITLES, so the
        // two orders must match.
        text(R.id.my_order_type, context.getString(TYPE_TITLES[EType.fromInt((order["type"] as? Number)?.toInt() ?: 1).ordinal]))
        text(R.id.my_order_price, order["price"]?.toString().formatNumber())
        text(R.id.my_order_amount, order["amount"]?.toString().formatNumber())
        text(R.id.my_order_filled, order["deal_stock"]?.toString().formatNumber())
        // ctime may be any number type and is converted to Double for formatting. A missing ctime
        // leaves the date empty.
        text(R.id.my_order_date, (order["ctime"] as? Number)?.toDouble()?.formatDate())
        row.findViewById<View>(R.id.my_order_cancel)!!.setOnClickListener {
            // Cancelling goes to the view to confirm, with the market in its underscore form.
            view.cancelMyOrder((order["id"] as Number).toLong(), market)
        }
    }

    private companion object {
        const val TYPE_ORDER = 0
        const val TYPE_LOADING = 1
        /** The kinds' names in [EType]'s order. */
        val TYPE_TITLES = intArrayOf(
            R.string.title_limit, R.string.title_market, R.string.stop_limit_title,
            R.string.stop_market_title, R.string.condition_limit_title, R.string.condition_market_title
        )
    }
}
