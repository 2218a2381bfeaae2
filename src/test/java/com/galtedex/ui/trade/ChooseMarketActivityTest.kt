/*
 * Opens market selection with an allow-list in "available_condition_market". It checks that only
 * stored markets on that list appear, that the search box narrows them, that a search with no
 * match shows the empty state, and that tapping a row returns its name. The main looper is idled
 * after each change because the list refreshes through posted work.
 */
package com.galtedex.ui.trade

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.ui.LocalApi
import org.junit.Rule
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.Market
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Choosing a market: only the markets the caller allows, searchable, the tapped one returned. */
@RunWith(RobolectricTestRunner::class)
class ChooseMarketActivityTest {

    @get:Rule
    val api = LocalApi(token = null)

    /**
     * For example, "ETH_BTC" splits into ETH (it[0]) and BTC (it[1]), which go into their places
     * in Market next to the full name.
     */
    private fun market(name: String) = name.split("_").let { Market(2, "0.001", it[1], 2, name, it[0], 6) }

    @Test
    fun picksOneOfTheAllowedMarkets() {
        ProviderMarket.instance.storage.updateList(listOf(market("BTC_USDT"), market("ETH_USDT"), market("ETH_BTC")), emptyList())
        val intent = Intent(RuntimeEnvironment.getApplication(), ChooseMarketActivity::class.java)
            .putExtra("available_condition_market", arrayOf("BTC_USDT", "ETH_BTC"))
        val activity = Robolectric.buildActivity(ChooseMarketActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Three markets are stored, but only the two allowed ones are listed.
        assertEquals(2, list.adapter!!.itemCount)

        // Lower-case "usdt" still matches BTC_USDT, so the search ignores case.
        activity.findViewById<EditText>(R.id.search_input).setText("usdt")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
        // Rows only get view holders once the list has been measured and laid out.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("BTC/USDT", row.findViewById<TextView>(R.id.market_name)!!.text.toString())

        activity.findViewById<EditText>(R.id.search_input).setText("xrp")
        shadowOf(Looper.getMainLooper()).idle()
        // "xrp" matches neither allowed market, so the empty state shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state).visibility)
        activity.findViewById<EditText>(R.id.search_input).setText("")
        shadowOf(Looper.getMainLooper()).idle()

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // With the search cleared, both rows are back. Position 1 is ETH_BTC, second in both the
        // stored and the allowed lists.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the raw name with its underscore, not the slashed label.
        assertEquals("ETH_BTC", shadowOf(activity).resultIntent.getStringExtra("market_name"))
    }
}
