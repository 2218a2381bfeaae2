/*
 * Drives HistoryFragment in a host tab with two canned history pages: transactionMethod 1 with two
 * records and transactionMethod 2 with one. The three rows are merged newest first, and a row
 * opens the transaction details. The tabs split the list. The filter screen writes a status set
 * into HistoryViewModel.filter, which the fragment applies on its next reload. That filter is held
 * on HistoryViewModel itself, so it is cleared after each test.
 */
package com.galtedex.ui.walletmode

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.fragments.HistoryFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import core.app.ui.history.model.HistoryViewModel
import org.junit.After
import com.galtedex.ui.trade.TransactionDetails
import com.galtedex.ui.walletmode.transaction_data.TransactionData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The history tab: deposits and withdrawals newest first, by tab, a row's status as its details show it; the filter keeps the statuses chosen. */
@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    @get:Rule
    val api = LocalApi()

    @After
    fun clearFilter() {
        // filter is read through the class, not an instance, so a value set in a test would
        // otherwise reach the next one.
        HistoryViewModel.filter = null
    }

    private fun answerHistory() {
        // Method 1 holds a BTC record with status 2 and a USDT record with status 4.
        api.answer("/api/v2/withdraw_deposit_history?transactionMethod=1&offset=0&limit=50", """{"limit":50,"offset":0,"total":2,"records":[
            {"amount":"0.2","createdAt":1700000000,"currency":"Bitcoin","description":"","status":2,"ticker":"BTC","base_ticker":null},
            {"amount":"9","createdAt":1700000500,"currency":"Tether","description":"","status":4,"ticker":"USDT","base_ticker":null}]}""")
        // Method 2 holds one BTC record with status 1 and the latest createdAt, 1700000900, so it
        // heads the merged list.
        api.answer("/api/v2/withdraw_deposit_history?transactionMethod=2&offset=0&limit=50", """{"limit":50,"offset":0,"total":1,"records":[
            {"amount":"0.1","createdAt":1700000900,"currency":"Bitcoin","description":"","status":1,"ticker":"BTC","base_ticker":null}]}""")
    }

    @Test
    fun listsAndFiltersTheHistory() {
        answerHistory()
        val fragment = HistoryFragmentFactory.INSTANCE.invoke()
        val activity = hostTab(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        api.waitFor { list.adapter!!.itemCount == 3 }
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this findViewHolderForAdapterPosition would find nothing.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The top row is the method 2 record, shown as a withdrawal with a minus sign.
        assertEquals("−0.1 BTC", row.findViewById<TextView>(R.id.history_amount)!!.text.toString())
        row.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(TransactionData::class.java.name, details.component!!.className)
        // The details screen gets the record as a serialized Withdraw with its amount unchanged.
        assertEquals("0.1", (details.getSerializableExtra("model") as com.galtedex.models.history.Withdraw).amount)
        // the row's status is the one both detail screens show (status 1: successful)
        val status = row.findViewById<TextView>(R.id.history_status)!!.text.toString()
        assertEquals("Successful", status)
        // The same intent is also aimed at TransactionDetails, so both detail screens are checked
        // against the row's text.
        assertEquals(status, Robolectric.buildActivity(TransactionData::class.java, details).setup().get().findViewById<TextView>(R.id.deposit_status)!!.text.toString())
        assertEquals(status, Robolectric.buildActivity(TransactionDetails::class.java, Intent(details).setClass(activity, TransactionDetails::class.java))
            .setup().get().findViewById<TextView>(R.id.deposit_status)!!.text.toString())

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tab_layout)!!
        tabs.getTabAt(1)!!.select()
        // Tab 1 shows only the two method 1 records.
        assertEquals(2, list.adapter!!.itemCount)

        fragment.requireView().findViewById<android.view.View>(R.id.button_settings)!!.performClick()
        val filterIntent = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryFilterActivity::class.java.name, filterIntent.component!!.className)
        val filter = Robolectric.buildActivity(HistoryFilterActivity::class.java, filterIntent).setup().get()
        val chips = filter.findViewById<ChipGroup>(R.id.filter_type_chips)!!
        // The filter offers five status chips, and the first one is Successful.
        assertEquals(5, chips.childCount)
        (chips.getChildAt(0) as Chip).performClick()
        assertEquals(listOf("Successful"), filter.selectedTypes)
        filter.findViewById<android.view.View>(R.id.filter_button_apply)!!.performClick()
        // Choosing Successful alone yields two statuses, 1 and 2.
        assertEquals(setOf(1, 2), HistoryViewModel.filter!!.statuses)

        // back on the tab, the history is read again and the failed deposit is left out
        answerHistory()
        tabs.getTabAt(0)!!.select()
        // onResume is called by hand so the fragment reads the history again. With statuses 1 and
        // 2 kept, the status 4 record drops out and two rows remain.
        fragment.onResume()
        api.waitFor { list.adapter!!.itemCount == 2 }
    }
}
