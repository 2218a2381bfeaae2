/*
 * Opens WalletDetailsActivity for one GLX wallet against LocalApi and checks its header, its
 * history list and its send and receive buttons. Both history replies are registered before the
 * activity is built, so the requests it makes on start find them. The list is then awaited, laid
 * out and read row by row, and the intents started by the buttons are taken in order from the
 * activity's shadow.
 */
package com.galtedex.ui.walletmode

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.models.walletmode.WalletModeItem
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.details.WalletDetailsActivity
import com.galtedex.ui.walletmode.receive.ReceiveActivity
import com.galtedex.ui.walletmode.send.SendActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One wallet: its balance and its own deposits and withdrawals, newest first; send and receive open from it. */
@RunWith(RobolectricTestRunner::class)
class WalletDetailsActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun showsTheWalletAndItsHistory() {
        // transactionMethod=1 carries the records shown with a plus sign and transactionMethod=2
        // those shown with a minus. Of the three records, only the two GLX ones belong to this
        // wallet; the USDT one does not, so the adapter settles at two items.
        api.answer("/api/v2/withdraw_deposit_history?transactionMethod=1&offset=0&limit=20", """{"limit":20,"offset":0,"total":2,"records":[
            {"amount":"0.2","createdAt":1700000000,"currency":"Bitcoin","description":"","status":2,"ticker":"GLX","base_ticker":null},
            {"amount":"9","createdAt":1700000500,"currency":"Tether","description":"","status":2,"ticker":"USDT","base_ticker":null}]}""")
        api.answer("/api/v2/withdraw_deposit_history?transactionMethod=2&offset=0&limit=20", """{"limit":20,"offset":0,"total":1,"records":[
            {"amount":"0.1","createdAt":1700000900,"currency":"Bitcoin","description":"","status":3,"ticker":"GLX","base_ticker":null}]}""")
        val wallet = WalletModeItem.Item("GLX", 1, 1, 1, 8, 1, 1, "Galax", "0.5", 5, false, null, true, null, null, "F7931A")
        // as the wallet tab opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), WalletDetailsActivity::class.java).putExtra("wallet", wallet)
        val activity = Robolectric.buildActivity(WalletDetailsActivity::class.java, intent).setup().get()
        assertEquals("Galax", activity.findViewById<TextView>(R.id.label)!!.text.toString())
        assertEquals("0.5", activity.findViewById<TextView>(R.id.balance)!!.text.toString())
        // no GLX_USDT market: no chart
        assertEquals(View.GONE, activity.findViewById<View>(R.id.chart)!!.visibility)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        api.waitFor { list.adapter!!.itemCount == 2 }
        // Without a measure and a layout, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Worked order: the GLX withdrawal at createdAt 1700000900 is newer than the GLX deposit
        // at 1700000000, so it takes position 0. It is shown with the minus sign U+2212, not a
        // hyphen.
        assertEquals("−0.1", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.history_amount)!!.text.toString())
        assertEquals("+0.2", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.history_amount)!!.text.toString())

        activity.findViewById<View>(R.id.send_button)!!.performClick()
        // nextStartedActivity removes the intent it returns, so the call after the receive click
        // sees only the receive intent.
        val send = shadowOf(activity).nextStartedActivity
        assertEquals(SendActivity::class.java.name, send.component!!.className)
        assertEquals("GLX", send.getStringExtra("currency"))
        activity.findViewById<View>(R.id.receive_button)!!.performClick()
        assertEquals(ReceiveActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
