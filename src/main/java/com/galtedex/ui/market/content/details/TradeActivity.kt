/*
 * Reads the pair, side and kind from the intent, then shows the title, the price field and the
 * spendable balance. On submit it checks the inputs and sends a limit or market order through one
 * RequestOrderCreate. The submit button is disabled while a request is out and enabled again by
 * any shown error or any answer. A successful answer returns RESULT_OK and closes the screen.
 */
package com.galtedex.ui.market.content.details

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.rest.RequestOrderCreate
import com.galtedex.models.ModelPair
import com.galtedex.models.base.BaseResponse
import core.app.ui.base.BaseActivity
import java.math.BigDecimal

/**
 * Places an order on a market, opened from the market details screen's buy and sell buttons with
 * the pair, the side ([SIDE_BUY], [SIDE_SELL]) and the kind ([EItem] ordinal). A limit order takes
 * a price and an amount of the stock currency; a market order takes the amount only (a market buy
 * spends an amount of the money currency). The amount must be given and stay within the trade
 * balance that it spends; the server's answer is shown, and a placed order closes the screen.
 */
class TradeActivity : BaseActivity() {

    /**
     * Set from the intent in setUpViews; the private setters keep them read-only from outside.
     */
    var pair: String = ""
        private set
    var side: Int = SIDE_BUY
        private set
    var type: EItem = EItem.LIMITED
        private set

    private val request = object : RequestOrderCreate() {
        // The error goes to the screen's error line, and showError also re-enables submit.
        override fun handleError(error: String): Boolean {
            showError(error)
            return true
        }

        override fun handleResult(response: BaseResponse<List<Any>>?): Boolean {
            // Re-enabled on any answer; only a successful one sets RESULT_OK and closes.
            findViewById<View>(R.id.trade_submit).isEnabled = true
            if (response?.isSuccess == true) {
                setResult(RESULT_OK)
                finish()
            }
            return response != null
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_trade_order

    override fun setUpViews() {
        pair = intent.getStringExtra(EXTRA_PAIR) ?: ""
        side = intent.getIntExtra(EXTRA_SIDE, SIDE_BUY)
        // The kind is an EItem ordinal, and an out-of-range value such as 5 or -1 falls back to
        // LIMITED.
        type = EItem.values().getOrElse(intent.getIntExtra(EXTRA_TYPE, 0)) { EItem.LIMITED }
        val model = ModelPair(pair)
        findViewById<TextView>(R.id.trade_title).text = getString(
            if (side == SIDE_BUY) R.string.trade_buy_title else R.string.trade_sell_title, model.money, model.market
        )
        // Only a limit order shows the price field, and only a limit order has its price checked.
        findViewById<View>(R.id.trade_price).visibility = if (type == EItem.LIMITED) View.VISIBLE else View.GONE
        // This label is read once here, while submit reads the balance again on every tap.
        findViewById<TextView>(R.id.trade_balance).text = getString(R.string.trade_available, balance().toPlainString(), spentCurrency())
        findViewById<View>(R.id.trade_submit).setOnClickListener { submit() }
    }

    /** The currency that the order spends: money for a buy, stock for a sell. */
    fun spentCurrency(): String = ModelPair(pair).let { if (side == SIDE_BUY) it.market else it.money }

    /** The available trade balance of the spent currency. */
    fun balance(): BigDecimal =
        ProviderAsset.storage().getWalletTrade().getWalletModelByCurrency(spentCurrency())?.available?.toBigDecimalOrNull()
            ?: BigDecimal.ZERO

    fun submit() {
        val priceText = findViewById<EditText>(R.id.trade_price).text.toString().trim()
        val amountText = findViewById<EditText>(R.id.trade_amount).text.toString().trim()
        val amount = amountText.toBigDecimalOrNull()
        // An empty, non-numeric, zero or negative amount stops here with a message.
        if (amount == null || amount.signum() <= 0) return showError(getString(R.string.trade_enter_amount))
        val price = priceText.toBigDecimalOrNull()
        // A positive price is required only for a limit order.
        if (type == EItem.LIMITED && (price == null || price.signum() <= 0)) return showError(getString(R.string.trade_enter_price))
        // a limit buy spends price x amount; a market buy spends the amount; a sell spends the amount
        val spent = if (side == SIDE_BUY && type == EItem.LIMITED) amount.multiply(price) else amount
        // A limit buy at 2.5 for 4 spends 10 and is refused with a balance of 9.99. BigDecimal
        // comparison ignores scale, so 10 and 10.00 count as equal.
        if (spent > balance()) return showError(getString(R.string.trade_insufficient_balance, spentCurrency()))
        // Passing every check hides any earlier message.
        showError(null)
        // Stays disabled until the request answers or fails, so a second tap cannot send the order
        // twice.
        findViewById<View>(R.id.trade_submit).isEnabled = false
        if (type == EItem.LIMITED) {
            // price is non-null here, because the limit check above returned otherwise.
            request.createLimit(price!!.toPlainString(), amount.toPlainString(), pair, side)
        } else {
            request.createMarket(amount.toDouble(), pair, side)
        }
    }

    private fun showError(message: String?) {
        val error = findViewById<TextView>(R.id.trade_error)
        error.text = message ?: ""
        error.visibility = if (message == null) View.GONE else View.VISIBLE
        // Any message re-enables submit so the user can correct and retry; hiding the message
        // leaves the button as it is.
        if (message != null) findViewById<View>(R.id.trade_submit).isEnabled = true
    }

    companion object {
        const val EXTRA_PAIR = "pair"
        const val EXTRA_SIDE = "side"
        const val EXTRA_TYPE = "type"

        /**
         * Builds the intent that setUpViews reads: side is SIDE_BUY or SIDE_SELL, and type is an
         * EItem ordinal.
         */
        @JvmStatic
        fun newIntent(context: Context, pair: String, side: Int, type: Int): Intent =
            Intent(context, TradeActivity::class.java)
                .putExtra(EXTRA_PAIR, pair)
                .putExtra(EXTRA_SIDE, side)
                .putExtra(EXTRA_TYPE, type)
    }
}
