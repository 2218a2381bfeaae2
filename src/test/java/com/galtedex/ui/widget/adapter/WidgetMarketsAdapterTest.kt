/*
 * Checks the rows of the market picker's RecyclerView adapter. The list is submitted with one
 * market already selected, then laid out so that view holders exist. Binding a selected row must
 * not report anything. A user toggle must report the market name and new state, and must mark the
 * adapter's item as selected.
 */
package com.galtedex.ui.widget.adapter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.ui.widget.WidgetTestSupport
import com.galtedex.ui.widget.models.WidgetUnselectedMarketUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The market picker's rows: a toggle reports the market and marks the item, a rebind reports nothing. */
@RunWith(RobolectricTestRunner::class)
class WidgetMarketsAdapterTest {
    /**
     * The name is split at the underscore into its two parts; "BTC_USDT" gives "BTC" and "USDT".
     * All other fields are fixed.
     */
    private fun market(name: String, selected: Boolean) = WidgetUnselectedMarketUi(
        false, "", name.substringBefore('_'), name.substringAfter('_'), "1.5", android.R.color.black,
        "$ 1.5", "+2 %", android.R.color.holo_green_dark, R.drawable.ic_tune, 1L, name, selected,
    )

    @Test
    fun togglingARowReportsTheMarketAndKeepsTheChoice() {
        val context = ContextThemeWrapper(WidgetTestSupport.context, R.style.AppTheme)
        val reported = mutableListOf<Pair<String, Boolean>>()
        // Every report the adapter makes through its callback is recorded as a name and state
        // pair.
        val adapter = WidgetMarketsAdapter(context) { name, checked -> reported += name to checked }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        adapter.submitList(listOf(market("BTC_USDT", true), market("ETH_USDT", false)))
        // Runs any list update posted to the main looper before layout.
        WidgetTestSupport.idleMain()
        FrameLayout(context).addView(list)
        // Measuring and laying out make the RecyclerView create and bind holders for the visible
        // rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("ETH", row.findViewById<TextView>(R.id.stock)!!.text)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<SwitchCompat>(R.id.widget_switch)!!.isChecked)
        // Row 0 was bound as checked, but no report was made.
        assertTrue(reported.isEmpty())

        // Setting isChecked here stands in for a user's tap on row 1's switch.
        row.findViewById<SwitchCompat>(R.id.widget_switch)!!.isChecked = true
        assertEquals(listOf("ETH_USDT" to true), reported)
        // The toggle also updates the adapter's own item, so a rebind would keep the choice.
        assertTrue(adapter.currentList[1].isSelected)
    }
}
