/*
 * Opens the AML results screen with a totalSum extra of 3.0, as the check screen does, against an
 * AuthServer that serves one body for the requests endpoint. The first test lays out the list,
 * reads the two rows, then taps the first row to expand its risk signals. The second test serves a
 * 422 error and expects the field message as a toast. tearDown stops the server after each test.
 */
package com.galtedex.ui.account.aml

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.AuthServer
import com.galtedex.ui.auth.AuthServer.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The AML results as the check screen opens them (with the sum spent): the checks paged from the
 * local server, a row opened to its risk signals; a refused page shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class AmlResultsActivityTest {
    private lateinit var server: AuthServer

    @After
    fun tearDown() = server.shutdown()

    /**
     * Takes the JSON to serve for "v2/aml/requests", so each test decides whether the page loads
     * or is refused.
     */
    private fun open(requests: String): AmlResultsActivity {
        server = AuthServer(mapOf("v2/aml/requests" to requests)).start()
        App.getSession().setToken("session-1")
        val intent = Intent(RuntimeEnvironment.getApplication(), AmlResultsActivity::class.java).putExtra("totalSum", 3.0)
        return Robolectric.buildActivity(AmlResultsActivity::class.java, intent).setup().get()
    }

    @Test
    fun listsTheChecksAndOpensTheirSignals() {
        val activity = open("""{"status":200,"response":{"limit":50,"offset":0,"total":2,"records":[
            {"status":"success","ticker":"BTC","address":"bc1qfirst","level":"high","score":0.457,"date":"1700000000",
             "response":{"scam":0.3,"mixer":0.1},"paymentMethod":{"ticker":"USDT","price":1.0}},
            {"status":"failed","ticker":"ETH","address":"0xsecond","score":0.0,"date":"1700000100"}]}}""")
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // Under the test runner the RecyclerView has no size until it is measured and laid out.
        // View holders exist only for laid-out rows, so findViewHolderForAdapterPosition would
        // return null without this step.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("bc1qfirst", first.findViewById<TextView>(R.id.address)!!.text.toString())
        // A score of 0.457 shows as "45/100": it is multiplied by 100 and cut to a whole number,
        // not rounded up to 46.
        assertEquals("45/100", first.findViewById<TextView>(R.id.status)!!.text.toString())
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        // A record with status "failed" shows "Failed" in place of a score.
        assertEquals("Failed", second.findViewById<TextView>(R.id.status)!!.text.toString())

        first.performClick()
        // Each poll lays the list out again before counting the children of the expanded row's
        // signals container, since the row is bound anew after the tap.
        waitFor {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.LinearLayout>(R.id.risk_signals_container)!!.childCount == 3
        }
        val signals = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.LinearLayout>(R.id.risk_signals_container)!!
        assertEquals("Scam", signals.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
        // The scam value 0.3 shows as a percentage with two decimals, "30.00%".
        assertEquals("30.00%", signals.getChildAt(0).findViewById<TextView>(R.id.signal_risk)!!.text.toString())
        // With records present, the empty view stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun aRefusedPageShowsTheServersMessage() {
        // The errors map holds one field with one message, and that message, "Wrong offset", is
        // what the toast must show.
        open("""{"status":422,"response":null,"errors":{"offset":["Wrong offset"]}}""")
        waitFor { ShadowToast.getTextOfLatestToast() == "Wrong offset" }
    }
}
