/*
 * Sets up a BTC_USDT market with a last price of 40000, trade balances of 0.5 BTC and 100 USDT,
 * and opens the exchange screen. An amount of 1 BTC exceeds the balance and disables the button;
 * 0.1 BTC fills 4000 USDT. A market order is then posted with the pair, the amount and side 1, a
 * snackbar confirms it, and history opens for the pair.
 */
package com.galtedex.ui.exchange

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.asset.StorageWalletTrade
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.Market
import com.galtedex.ui.LocalApi
import com.galtedex.uikit.BaseInputField
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent

/** Exchanging BTC for USDT at the market's last price: the amount is checked against the balance, then sold. */
@RunWith(RobolectricTestRunner::class)
class ExchangeActivityTest {

    @get:Rule
    val api = LocalApi()

    /** BTC_USDT's last price, as a market update sets it (the market store is the process's: set back after). */
    private fun quote(last: String) = ProviderMarket.storage().getCurrency("BTC_USDT")!!.update(mapOf("volume" to "0",
        "last" to last, "low" to "0", "deal" to "0", "high" to "0", "open" to "0", "period" to 0.0, "close" to "0"))

    @After
    fun unquote() = quote("0")

    @Test
    fun exchangesAnAmountWithinTheBalanceAtTheQuotedRate() {
        ProviderMarket.instance.storage.updateList(listOf(Market(2, "0.001", "USDT", 2, "BTC_USDT", "BTC", 6)), emptyList())
        quote("40000")
        (ProviderAsset.storage().getWalletTrade() as StorageWalletTrade).updateWallets(mapOf(
            "BTC" to mapOf("available" to "0.5", "freeze" to "0"), "USDT" to mapOf("available" to "100", "freeze" to "0")))
        // The app status is set to loaded before the screen is built.
        App.getInstance().setStatusLoaded(true)
        val activity = Robolectric.buildActivity(ExchangeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ExchangeActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The rate line and the balance both come from the data seeded above.
        assertEquals("1 BTC = 40000 USDT", activity.findViewById<TextView>(R.id.current_rate).text.toString())
        assertEquals("0.5 BTC", activity.findViewById<TextView>(R.id.stock_balance).text.toString())

        val stock = activity.findViewById<BaseInputField>(R.id.stock_input)
        stock.setText("1")
        shadowOf(Looper.getMainLooper()).idle()
        // Entering 1 BTC exceeds the 0.5 available, which shows the error and disables the button.
        assertEquals("Not enough BTC on your trade balance", activity.findViewById<TextView>(R.id.error_text).text.toString())
        assertFalse(activity.findViewById<View>(R.id.exchange_button).isEnabled)

        stock.setText("0.1")
        shadowOf(Looper.getMainLooper()).idle()
        // 0.1 BTC at 40000 gives 0.1 × 40000 = 4000 USDT in the money field, and the error
        // disappears.
        assertEquals("4000", activity.findViewById<BaseInputField>(R.id.money_input).input.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.error_text).visibility)

        // The order endpoint is answered before the click, so the request does not hang.
        api.answer("/api/v2/order/market", "[]")
        activity.findViewById<View>(R.id.exchange_button).performClick()
        // The order is sent as a JSON body, not as a form.
        val body = JSONObject(api.next("/api/v2/order/market").body.readUtf8())
        assertEquals("BTC_USDT", body.getString("market"))
        assertEquals("0.1", body.getString("amount"))
        assertEquals(1, body.getInt("side"))
        val root = activity.findViewById<View>(R.id.root)
        // The snackbar sits under the root view, and it appears only once the answer has been
        // handled.
        api.waitFor { root.findViewById<TextView>(R.id.snackbar_message)?.text?.toString() == "Exchange completed" }

        activity.findViewById<View>(R.id.history_button).performClick()
        val history = shadowOf(activity).nextStartedActivity
        assertEquals(ExchangeHistoryActivity::class.java.name, history.component!!.className)
        assertEquals("BTC_USDT", history.getStringExtra("pair"))
    }
}
