/*
 * Keeps one side's price levels sorted and trimmed, and binds them to rows with cut-down numbers,
 * a running total and a depth bar. setOrders and updateOrders both end in changed(), which
 * re-sorts, trims, refreshes the list, and tells the listener about the empty state and any new
 * best price. The user's own order prices live apart in myPrices and only mark rows. setPrecision
 * changes formatting alone and may be called at any time.
 */
package app.core.ui.market.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.market.view.OrderBookListener
import com.galtedex.android.R
import com.galtedex.ui.widget.stripZeros
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * One side of an order book: [side] 0 lists the bids (best = highest price first), 1 the asks
 * (lowest first). Levels come as [price, amount] from the depth provider, whole ([setOrders]) or
 * changed levels ([updateOrders], amount 0 removes a level); at most [bufferLimit] are kept and
 * [itemLimit] shown, prices and amounts cut to the precision set. Rows at a price where the user
 * has an open order of [orderSide] (the API's side: 1 sell, 2 buy) on the shown pair are marked.
 * [rowWidth] is the width of a row in pixels; the depth bar behind a row is drawn with alpha
 * [depthAlpha] and as wide as the level's share of the side's largest amount.
 */
class OrderBookAdapter(
    private val context: Context,
    val side: Int,
    private val rowWidth: Int,
    private val listener: OrderBookListener,
    private val orderSide: Int,
    private val showTotal: Boolean,
    private val reversed: Boolean,
    private val depthAlpha: Int
) : RecyclerView.Adapter<OrderBookAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val price: TextView = view.findViewById<TextView>(R.id.order_price)!!
        val amount: TextView = view.findViewById<TextView>(R.id.order_amount)!!
        val mine: View = view.findViewById<View>(R.id.order_mine)!!
        val depth: View = view.findViewById<View>(R.id.order_depth)!!
    }

    /**
     * Caps how many rows are bound. Levels past the cap stay buffered and still count toward the
     * largest amount that the depth bars scale against.
     */
    @JvmField
    var itemLimit: Int = 15

    /**
     * Caps the levels kept after each change; trimming cuts from the worst-priced end.
     */
    @JvmField
    var bufferLimit: Int = 100

    private var pricePrecision: Int? = null
    private var amountPrecision: Int? = null
    private val levels = ArrayList<List<String>>()
    private val myPrices = HashSet<BigDecimal>()

    fun setPrecision(pricePrecision: Int?, amountPrecision: Int?) {
        this.pricePrecision = pricePrecision?.takeIf { it >= 0 }
        this.amountPrecision = amountPrecision?.takeIf { it >= 0 }
        notifyDataSetChanged()
    }

    /** The levels shown, best first. */
    fun getLevels(): List<List<String>> = levels

    fun getOrderCount(): Int = levels.size

    fun hasNoOrders(): Boolean = levels.isEmpty()

    fun setOrders(orders: List<List<String>>?) {
        // The best price text before the change, compared afterwards to decide whether to report a
        // new best price.
        val first = levels.firstOrNull()?.get(0)
        levels.clear()
        // Levels with fewer than two fields or a zero amount are dropped, and a null list leaves
        // the side empty.
        orders?.filter { it.size >= 2 && amountOf(it).signum() != 0 }?.let { levels.addAll(it) }
        changed(first)
    }

    fun updateOrders(orders: List<List<String>>?) {
        val first = levels.firstOrNull()?.get(0)
        orders?.filter { it.size >= 2 }?.forEach { level ->
            val price = priceOf(level)
            // Prices compare as numbers, so "1.50" replaces a level stored as "1.5". A zero amount
            // only removes the level.
            levels.removeAll { priceOf(it).compareTo(price) == 0 }
            if (amountOf(level).signum() != 0) levels.add(level)
        }
        changed(first)
    }

    private fun changed(previousFirst: String?) {
        // Sorted ascending by numeric price, then reversed for bids. Asks 1.1, 1.2 stay in that
        // order, while bids end up as 1.0, 0.9, highest first.
        levels.sortWith(compareBy { priceOf(it) })
        if (side == 0) levels.reverse()
        while (levels.size > bufferLimit) levels.removeAt(levels.size - 1)
        notifyDataSetChanged()
        listener.updateEmptyState()
        val first = levels.firstOrNull()?.get(0)
        if (first != null && first != previousFirst) listener.onFirstInListChanged(first, side)
    }

    /** The user's open orders (API order maps): those of [pair] on this side mark their prices. */
    fun setMyOrders(orders: List<Map<String, Any?>>, pair: String) {
        myPrices.clear()
        // Each matching price goes in through priceKey, the same conversion that row prices use,
        // so lookups agree whatever the decimal form.
        orders.forEach { if (isMine(it, pair)) myPrices.add(priceKey(it["price"])) }
        notifyDataSetChanged()
    }

    fun applyMyOrder(order: Map<String, Any?>, pair: String) {
        if (isMine(order, pair)) {
            myPrices.add(priceKey(order["price"]))
            notifyDataSetChanged()
        }
    }

    fun removeMyOrder(order: Map<String, Any?>, pair: String) {
        if (isMine(order, pair) && myPrices.remove(priceKey(order["price"]))) notifyDataSetChanged()
    }

    /** Whether the user has an order at [price] on this side. */
    fun isMyPrice(price: String): Boolean = myPrices.contains(priceKey(price))

    private fun isMine(order: Map<String, Any?>, pair: String): Boolean =
        order["market"]?.toString() == pair && decimal(order["side"]).toInt() == orderSide

    override fun getItemCount(): Int = minOf(levels.size, itemLimit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_book, parent, false)
        if (rowWidth > 0) view.layoutParams.width = rowWidth
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Reversed lists bind the best level to the last row. With 15 rows, position 0 shows index
        // 14.
        val index = if (reversed) itemCount - 1 - position else position
        val level = levels[index]
        val price = priceOf(level)
        val amount = amountOf(level)
        // Running sum from the best level down to this one. Amounts 2, 3 and 5 give 10 on the
        // third level.
        val total = if (showTotal) levels.subList(0, index + 1).fold(BigDecimal.ZERO) { sum, it -> sum + amountOf(it) } else null
        holder.price.text = cut(price, pricePrecision)
        holder.price.setTextColor(if (side == 0) BID else ASK)
        holder.amount.text = cut(total ?: amount, amountPrecision)
        holder.mine.visibility = if (myPrices.contains(priceKey(price))) View.VISIBLE else View.INVISIBLE
        val largest = levels.maxOf { amountOf(it) }
        // The bar's scale is this level's own amount over the largest buffered amount, never the
        // running total. 3 against 5 gives 0.6, and a largest amount of zero gives 0.
        val share = if (largest.signum() == 0) 0.0 else amount.toDouble() / largest.toDouble()
        holder.depth.setBackgroundColor(Color.argb(depthAlpha, Color.red(if (side == 0) BID else ASK), Color.green(if (side == 0) BID else ASK), Color.blue(if (side == 0) BID else ASK)))
        holder.depth.scaleX = share.toFloat()
        holder.itemView.setOnClickListener {
            listener.onPriceSelected(side, price.toDouble(), amount.toDouble(), total?.toDouble())
        }
    }

    private fun cut(value: BigDecimal, precision: Int?): String =
        if (precision == null) value.toPlainString() else value.setScale(precision, RoundingMode.DOWN).toPlainString()

    private fun priceOf(level: List<String>) = decimal(level[0])

    private fun amountOf(level: List<String>) = decimal(level[1])

    /**
     * A missing or unparseable value counts as zero, so such an amount makes its level get
     * dropped.
     */
    private fun decimal(value: Any?): BigDecimal = value?.toString()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    private fun priceKey(value: Any?): BigDecimal = decimal(value).stripZeros()

    companion object {
        private val BID = Color.parseColor("#2EBD85")
        private val ASK = Color.parseColor("#E8505B")
    }
}
