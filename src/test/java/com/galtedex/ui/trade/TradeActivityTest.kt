/*
 * Opens the trade screen for BTC_USDT with a side and an order kind, and places orders against a
 * faked trade balance. Submitting first runs the checks, which write their message into
 * trade_error. Once the checks pass, the order goes to the REST endpoint for its kind, and the
 * screen finishes when the answer arrives. Each answer is queued with api.answer before the click,
 * and api.next then hands over the request that was sent.
 */
package com.galtedex.ui.trade

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.asset.StorageWalletTrade
import com.galtedex.ui.LocalApi
import com.galtedex.ui.market.content.details.EItem
import com.galtedex.ui.market.content.details.SIDE_BUY
import com.galtedex.ui.market.content.details.SIDE_SELL
import com.galtedex.ui.market.content.details.TradeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Placing an order from a market's buy and sell buttons: the amount is checked against the trade balance. */
@RunWith(RobolectricTestRunner::class)
class TradeActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * Each ticker gets its available amount and no frozen part, written straight into the shared
     * trade wallet store that the screen reads.
     */
    private fun balances(vararg wallets: Pair<String, String>) =
        (ProviderAsset.storage().getWalletTrade() as StorageWalletTrade)
            .updateWallets(wallets.associate { it.first to mapOf("available" to it.second, "freeze" to "0") })

    /**
     * The order kind travels in the intent as its enum ordinal.
     */
    private fun open(side: Int, type: EItem) = Robolectric.buildActivity(
        TradeActivity::class.java,
        TradeActivity.newIntent(RuntimeEnvironment.getApplication(), "BTC_USDT", side, type.ordinal)
    ).setup().get()

    private fun TradeActivity.enter(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun TradeActivity.error() = findViewById<TextView>(R.id.trade_error).text.toString()

    @Test
    fun aLimitBuyIsCheckedAgainstTheMoneyBalanceThenPlaced() {
        balances("USDT" to "1000")
        val activity = open(SIDE_BUY, EItem.LIMITED)
        assertEquals("Available: 1000 USDT", activity.findViewById<TextView>(R.id.trade_balance).text.toString())

        activity.findViewById<View>(R.id.trade_submit).performClick()
        // Submitting with nothing entered stops at the first check.
        assertEquals("Enter the amount", activity.error())

        activity.enter(R.id.trade_price, "43000")
        activity.enter(R.id.trade_amount, "1")
        activity.findViewById<View>(R.id.trade_submit).performClick()
        // 1 BTC at 43000 costs 43000 USDT, more than the 1000 available.
        assertEquals("The amount is more than your USDT balance", activity.error())

        // 0.02 × 43000 = 860, within the 1000 USDT, so this time the order goes out.
        activity.enter(R.id.trade_amount, "0.02")
        api.answer("/api/v2/order/limit", "[]")
        activity.findViewById<View>(R.id.trade_submit).performClick()
        val body = JSONObject(api.next("/api/v2/order/limit").body.readUtf8())
        assertEquals("BTC_USDT", body.getString("market"))
        assertEquals("0.02", body.getString("amount"))
        assertEquals("43000", body.getString("price"))
        assertEquals(SIDE_BUY, body.getInt("side"))
        // Finishing follows the asynchronous reply, hence the wait.
        api.waitFor { activity.isFinishing }
    }

    @Test
    fun aMarketSellSpendsTheStock() {
        balances("BTC" to "0.5")
        val activity = open(SIDE_SELL, EItem.MARKET)
        // A market order has no price field.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.trade_price).visibility)
        // A sell is checked against the stock: 0.1 out of the 0.5 BTC held.
        activity.enter(R.id.trade_amount, "0.1")
        api.answer("/api/v2/order/market", "[]")
        activity.findViewById<View>(R.id.trade_submit).performClick()
        val body = JSONObject(api.next("/api/v2/order/market").body.readUtf8())
        assertEquals("0.1", body.getString("amount"))
        assertEquals(SIDE_SELL, body.getInt("side"))
        api.waitFor { activity.isFinishing }
    }
}
