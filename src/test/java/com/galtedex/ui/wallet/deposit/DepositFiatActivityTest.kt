/*
 * Runs DepositFiatActivity with the extras that the balance screen passes and a UAH provider-fee
 * answer holding one card provider. The fee is read after setup, so the test waits for the fee
 * text. It then checks that the minimum is enforced on the client, sends a valid amount as a query
 * parameter, and expects the answer's action link to be started as a new activity.
 */
package com.galtedex.ui.wallet.deposit

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.uikit.BaseInputField
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A UAH deposit by card: the provider's fee and limits, an amount under the minimum refused, the payment page opened. */
@RunWith(RobolectricTestRunner::class)
class DepositFiatActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun requestsACardDeposit() {
        // The fee is a fixed 5 with limits of 100 to 50000. The key UAH_VISAMASTER is both the
        // provider shown as Visa / Mastercard and the path segment of the deposit request.
        api.answer("/v2/providers-fee/UAH", """{"UAH_VISAMASTER":{"maxAmount":"50000","minAmount":"100","fixed":"5","flex":{"minFee":null,"maxFee":null,"percent":null},"promo":null}}""")
        // as the balance screen opens it: currency, its precision and the balance
        val intent = Intent(RuntimeEnvironment.getApplication(), DepositFiatActivity::class.java)
            .putExtra("currency", "uah").putExtra("money_prec", 2).putExtra("balance", 1500.0)
        val activity = Robolectric.buildActivity(DepositFiatActivity::class.java, intent).setup().get()
        // The currency extra is lowercase "uah", yet the title shows it in capitals.
        assertEquals("Deposit UAH", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val fee = activity.findViewById<TextView>(R.id.fee)!!
        api.waitFor { fee.text.isNotEmpty() }
        assertEquals("Fee: 5 UAH", fee.text.toString())
        assertEquals("Visa / Mastercard", activity.findViewById<BaseInputField>(R.id.select_merchant)!!.text.toString())

        val amount = activity.findViewById<BaseInputField>(R.id.amount_input)!!
        // 50 is under minAmount 100, so the form sets an error instead of sending a request.
        amount.setText("50")
        activity.findViewById<TextView>(R.id.request_button)!!.performClick()
        assertEquals("The minimum amount is 100 UAH", amount.error)

        api.answer("/api/v2/balance/deposit/UAH_VISAMASTER", """{"action":"https://pay.localhost/checkout/42","needRedirect":true}""")
        amount.setText("250")
        activity.findViewById<TextView>(R.id.request_button)!!.performClick()
        // 250 lies within the 100 to 50000 range and travels as amount=250 on the query string.
        assertEquals("/api/v2/balance/deposit/UAH_VISAMASTER?amount=250", api.next("/api/v2/balance/deposit/UAH_VISAMASTER").path)
        api.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent carries the action link from the deposit answer as its data.
        assertEquals(Uri.parse("https://pay.localhost/checkout/42"), shadowOf(activity).nextStartedActivity.data)
    }
}
