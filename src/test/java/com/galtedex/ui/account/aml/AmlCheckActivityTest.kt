/*
 * Drives the AML check screen against an AuthServer that serves canned JSON for four endpoints.
 * start() sets a session token, launches the screen and waits until the offered tickers and the
 * USDT balance have loaded, so each test begins on a ready screen. The first test picks a ticker
 * in the picker dialog, enters an address and checks the form body that is sent. The second taps
 * the check button with both fields empty. tearDown shuts the server after each test, so start()
 * must have run first or the lateinit field throws.
 */
package com.galtedex.ui.account.aml

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.app.dialogs.CurrencyPickerDialog
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.AuthServer
import com.galtedex.ui.auth.AuthServer.Companion.waitFor
import com.galtedex.uikit.BaseInputField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The AML check from the account tab's intent against the local server: a ticker picked from the
 * offered ones, an address entered, the check asked for and the newest check shown; empty fields
 * are refused with their rules and nothing is asked.
 */
@RunWith(RobolectricTestRunner::class)
class AmlCheckActivityTest {
    private lateinit var server: AuthServer

    @After
    fun tearDown() = server.shutdown()

    private fun start(): AmlCheckActivity {
        // Each key is an endpoint path and each value is the body served for it. The conditions
        // offer BTC and ETH, and the balance list holds only a USDT entry.
        server = AuthServer(mapOf(
            "v2/aml/conditions" to """{"status":200,"response":{"tickers":["BTC","ETH"],"totalAmountInUsdt":3.0}}""",
            "v2/profile/balance" to """{"status":200,"response":[{"currency_id":2,"ticker":"USDT","main_balance":"5.5"}]}""",
            "v2/aml/requests" to """{"status":200,"response":{"limit":1,"offset":0,"total":1,"records":[{"status":"success",
                "ticker":"BTC","address":"bc1qaddress","score":0.2,"date":"1700000000"}]}}""",
            "v2/aml/create-request" to """{"status":200,"response":{}}""",
        )).start()
        App.getSession().setToken("session-1")
        val intent = Intent(RuntimeEnvironment.getApplication(), AmlCheckActivity::class.java)
        val activity = Robolectric.buildActivity(AmlCheckActivity::class.java, intent).setup().get()
        val balance = activity.findViewById<TextView>(R.id.aml_balance)
        // The served balance "5.5" is shown with two decimals as "Balance: 5.50 USDT". Waiting for
        // that text and a non-null checkedCurrency together means both responses are handled
        // before any tap.
        waitFor { activity.checkedCurrency != null && balance.text.startsWith("Balance: 5.50 USDT") }
        return activity
    }

    @Test
    fun checksAnAddressWithThePickedTicker() {
        val activity = start()
        activity.findViewById<View>(R.id.currency_container).performClick()
        // The picker appears asynchronously, so the test waits until a CurrencyPickerDialog in the
        // fragment manager has its view before reading its rows.
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<CurrencyPickerDialog>().any { it.view != null } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<CurrencyPickerDialog>().single()
        val rows = picker.requireView().findViewById<LinearLayout>(R.id.currency_list)!!
        // There is one row per ticker from the conditions response, so row 1 is ETH.
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        // Picking a row clears currencyPickerDialog and puts the chosen ticker into the currency
        // field.
        waitFor { activity.currencyPickerDialog == null }
        assertEquals("ETH", activity.findViewById<TextView>(R.id.currency).text.toString())

        activity.findViewById<BaseInputField>(R.id.address).input.setText("0xabc")
        activity.findViewById<View>(R.id.button_check).performClick()
        waitFor { server.request("v2/aml/create-request") != null }
        // The request is form encoded: the entered address, the picked ticker, USDT as payment
        // method and withdraw as direction.
        assertEquals("address=0xabc&ticker=ETH&paymentMethod=USDT&direction=withdraw",
            server.request("v2/aml/create-request")!!.body.readUtf8())
        waitFor { ShadowToast.getTextOfLatestToast() == "The check is requested" }
        val last = activity.findViewById<TextView>(R.id.last_check)
        // The last-check line shows the newest record from the requests endpoint. That is the
        // canned BTC record, not the ETH address just sent, and the address field is cleared
        // afterwards.
        waitFor { last.text.toString() == "Last check: bc1qaddress (BTC), success" }
        assertEquals("", activity.findViewById<BaseInputField>(R.id.address).input.text.toString())
    }

    @Test
    fun emptyFieldsAreRefused() {
        val activity = start()
        activity.findViewById<View>(R.id.button_check).performClick()
        // Both errors are set on the tap itself, so no waiting is needed before reading them.
        assertEquals("Enter the address", activity.findViewById<BaseInputField>(R.id.address).getError())
        assertEquals("Choose the currency", activity.findViewById<TextView>(R.id.currency_error).text.toString())
        // The pause gives any stray request time to reach the server before the test asserts that
        // none was made.
        Thread.sleep(200)
        assertNull(server.request("v2/aml/create-request"))
    }
}
