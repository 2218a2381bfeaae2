/*
 * Runs WhitelistActivity against LocalApi. The saved addresses and the allowed tickers are
 * answered before start. An add with no address is refused on the field, and an add with an
 * address posts it and reloads the list. The replies for each step are registered before the click
 * that causes the requests.
 */
package com.galtedex.ui.whitelist

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The withdrawal whitelist: the saved addresses from the server, adding one, an empty address refused. */
@RunWith(RobolectricTestRunner::class)
class WhitelistActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun listsAndAddsAnAddress() {
        api.answer("/v2/settings/whitelist", """{"is_available":true,"addresses":[{"address":"bc1qxy2kgdygjrsqtzq2n0yrf2493p83kkfjhx0wlh","description":"cold","icon":null,"id":7,"ticker":"BTC"}]}""")
        api.answer("/v2/settings/whitelist/tickers", """{"tickerList":["BTC","ETH"]}""")
        val activity = Robolectric.buildActivity(WhitelistActivity::class.java).setup().get()
        val addresses = activity.findViewById<LinearLayout>(R.id.addresses)
        // Rows are built only after the reply arrives, so the test waits on the child count.
        api.waitFor { addresses.childCount == 1 }
        assertEquals("GET", api.next("/v2/settings/whitelist").method)
        // The row label joins ticker and description with a middle dot.
        assertEquals("BTC · cold", addresses.getChildAt(0).findViewById<TextView>(R.id.ticker_label)!!.text.toString())

        val address = activity.findViewById<EditText>(R.id.address)
        activity.findViewById<EditText>(R.id.code).setText("123456")
        activity.findViewById<Button>(R.id.add).performClick()
        // The code is filled but the address is not, so the refusal comes from the address check.
        // No reply for the POST is registered at this point.
        assertEquals("Enter the address", address.error.toString())

        api.answer("/v2/settings/whitelist/address", """{"icon":"eth.svg"}""")
        // After the POST the activity fetches the list and the tickers again. This empty list is
        // what brings the rows down to zero at the end.
        api.answer("/v2/settings/whitelist", """{"is_available":true,"addresses":[]}""")
        api.answer("/v2/settings/whitelist/tickers", """{"tickerList":["BTC","ETH"]}""")
        address.setText("0x52908400098527886E0F7030069857D2E4169EE7")
        activity.findViewById<Button>(R.id.add).performClick()
        val sent = api.next("/v2/settings/whitelist/address")
        assertEquals("POST", sent.method)
        assertTrue(sent.body.readUtf8().contains("\"address\":\"0x52908400098527886E0F7030069857D2E4169EE7\""))
        api.waitFor { addresses.childCount == 0 }
    }
}
