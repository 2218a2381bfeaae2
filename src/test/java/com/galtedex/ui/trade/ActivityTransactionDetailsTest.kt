/*
 * Opens the order details screen with a serialized OrderHistoryItem under the "model" extra and
 * reads the texts it binds. The limit case first stores the LTC_EUR market so the screen can name
 * the EUR total. The condition case builds an order whose activation price and comparison are set
 * together by one helper.
 */
package com.galtedex.ui.trade

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.history.OrderHistoryItem
import com.galtedex.models.market.Market
import com.galtedex.ui.trade.transaction_details.ActivityTransactionDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An order's details from the history: side, kind, how much was filled, fee, total and dates. */
@RunWith(RobolectricTestRunner::class)
class ActivityTransactionDetailsTest {

    /**
     * The comparison "gte" is filled in only when an activation price is given, so a plain order
     * carries neither.
     */
    private fun order(type: Int, activation: String?, conditionMarket: String?) = OrderHistoryItem(
        42L, "LTC_EUR", type, 1700000000.0, 0.0, 1, "0.5", "20000", "0.5", "2", "40000",
        activation, if (activation == null) null else "gte", conditionMarket, null, "0.001", "0.001")

    private fun open(order: OrderHistoryItem) = Robolectric.buildActivity(
        ActivityTransactionDetails::class.java,
        Intent(RuntimeEnvironment.getApplication(), ActivityTransactionDetails::class.java).putExtra("model", order)
    ).setup().get()

    private fun ActivityTransactionDetails.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsAPartlyFilledLimitSell() {
        // Stored before opening, so the screen finds LTC_EUR when it binds the order.
        ProviderMarket.instance.storage.updateList(listOf(Market(2, "0.001", "EUR", 2, "LTC_EUR", "LTC", 4)), emptyList())
        val activity = open(order(1, null, null))
        assertEquals("SELL", activity.text(R.id.txtSide))
        assertEquals("Limit", activity.text(R.id.txtType))
        // 0.5 filled out of an amount of 2 gives 25%.
        assertEquals("25%", activity.text(R.id.prgsPercent))
        assertEquals("/ 2.0000", activity.text(R.id.txtAmount))
        assertEquals("20000 EUR", activity.text(R.id.txtTotal))
        assertEquals("42", activity.text(R.id.txtOrderId))
        // not finished: no end date
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pnlDateEnd).visibility)
        // With no activation price, the trigger row stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activation_price).visibility)
    }

    @Test
    fun aConditionOrderShowsItsMarketAndTrigger() {
        val activity = open(order(5, "41000", "ETH_USDT"))
        // The condition market's underscore becomes a slash, and "gte" is drawn as ≥ before the
        // price 41000.
        assertEquals("ETH/USDT/≥ 41000", activity.text(R.id.activation_price))
    }
}
