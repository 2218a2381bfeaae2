/*
 * Holds the chosen pair and order side in two fields. show redraws the whole header from them, and
 * every setter calls show. Without a view, show does nothing.
 */
package app.ui.trade

import android.widget.TextView
import app.ui.base.BaseFragment
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket

/**
 * The trade tab: the pair traded ("trade_pair", else the first of the markets) with its last
 * price, and the side of the order ("trade_type", buying unless told otherwise) marked.
 */
class TradeFragment : BaseFragment() {

    private var tradePair: String? = null
    private var orderSide: OrderSide = OrderSide.BUY

    override fun getLayoutResId() = R.layout.fragment_trade

    override fun setupClickListeners() {
        // Arguments are read when the view is set up; a missing or non-OrderSide trade_type keeps
        // the current side.
        tradePair = arguments?.getString("trade_pair")
        (arguments?.getSerializable("trade_type") as? OrderSide)?.let { orderSide = it }
        requireView().findViewById<TextView>(R.id.trade_buy)!!.setOnClickListener { setOrderSide(OrderSide.BUY) }
        requireView().findViewById<TextView>(R.id.trade_sell)!!.setOnClickListener { setOrderSide(OrderSide.SELL) }
        show()
    }

    fun setTradePair(pair: String) {
        tradePair = pair
        show()
    }

    fun setOrderSide(side: OrderSide) {
        orderSide = side
        show()
    }

    private fun show() {
        val view = view ?: return
        // Without a chosen pair the alphabetically first stored pair is used. tradePair stays
        // null, so the fallback is worked out again on every show.
        val pair = tradePair ?: ProviderMarket.storage().allPairs.sorted().firstOrNull()
        val currency = pair?.let { ProviderMarket.storage().getCurrency(it) }
        // The label falls back from stock/money to the raw pair string, then to empty; a pair
        // missing from storage shows as given, with no price.
        view.findViewById<TextView>(R.id.trade_pair)!!.text = currency?.let { "${it.stock}/${it.money}" } ?: pair ?: ""
        view.findViewById<TextView>(R.id.trade_last_price)!!.text = currency?.last ?: ""
        view.findViewById<TextView>(R.id.trade_buy)!!.isSelected = orderSide == OrderSide.BUY
        view.findViewById<TextView>(R.id.trade_sell)!!.isSelected = orderSide == OrderSide.SELL
    }
}
