/*
 * Tests SendActivity for USDT from start to end. The suffix, fee and daily-limit answers are set
 * before setup. The test checks the balance, fee and remaining limit, and submits an empty address
 * with an amount over the balance. It then submits a valid pair and follows the server's email
 * confirmation through an alert dialog into the code dialog fragment. The id and type in the
 * withdrawal answer decide the confirmation path and body, so the two answers must agree.
 */
package com.galtedex.ui.walletmode

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.send.SendActivity
import com.galtedex.uikit.BaseInputField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sending USDT: fee and limit read, an empty address and an amount over the balance refused, the withdrawal asked for and confirmed by code. */
@RunWith(RobolectricTestRunner::class)
class SendActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun checksAndAsksForTheWithdrawal() {
        api.loadMainWallets()
        api.answer("/api/v2/unstoppable-domains/suffixes", """[".crypto"]""")
        api.answer("/api/v2/currency-fee/USDT", """{"maxAmount":"1000","minAmount":"1","fixed":"1","flex":{"minFee":null,"maxFee":null,"percent":null},"promo":null}""")
        // currentCurrency 20000 is the figure shown as the remaining limit in USDT. The BTC-side
        // fields are not checked.
        api.answer("/api/v2/profile/withdraw/limits/USDT", """{"daily_limit":{"BTC":0.5,"currentCurrency":20000,"timeToRenew":3600,"maxAmountBTC":1,"maxCurrentCurrencyAmount":40000,"canConvertToBtc":true}}""")
        // as the wallet's details screen opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), SendActivity::class.java).putExtra("currency", "USDT")
        val activity = Robolectric.buildActivity(SendActivity::class.java, intent).setup().get()
        // The 12.5 balance comes from the shared wallets and is checked without waiting, unlike
        // the fee and the limit.
        assertEquals("12.5 USDT", activity.findViewById<TextView>(R.id.txtAvailableAmount)!!.text.toString())
        val fee = activity.findViewById<TextView>(R.id.txtFeeAbout)!!
        api.waitFor { fee.text.isNotEmpty() }
        assertEquals("Fee: 1 USDT", fee.text.toString())
        api.waitFor { activity.findViewById<TextView>(R.id.remaining_currency)!!.text.isNotEmpty() }
        assertEquals("20000 USDT", activity.findViewById<TextView>(R.id.remaining_currency)!!.text.toString())
        // nobody verified: the note about the limits shows
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.kyc_note)!!.visibility)

        val send = activity.findViewById<View>(R.id.btn_withdrawal_request)!!
        val amount = activity.findViewById<BaseInputField>(R.id.amount_input)!!
        amount.setText("20")
        // With no address and 20 over the 12.5 balance, a single press reports both errors.
        send.performClick()
        // The address error is a separate view with a text child, while the amount error is set on
        // the field itself.
        val addressError = activity.findViewById<View>(R.id.errorAddress)!!
        assertEquals(View.VISIBLE, addressError.visibility)
        assertEquals("Enter the address", addressError.findViewById<TextView>(R.id.txt)!!.text.toString())
        assertEquals("The amount is more than the balance", amount.error)

        activity.findViewById<EditText>(R.id.etxtAddress)!!.setText("TQ4sFh3kq9mJwZr3yUKkJ8hD8N1kYF2hB7")
        amount.setText("5")
        // The answer's type email and id 77 shape the confirmation that follows.
        api.answer("/api/v2/withdraw", """{"type":"email","id":77,"is2fa":false}""")
        send.performClick()
        val sent = api.next("/api/v2/withdraw").body.readUtf8()
        assertTrue(sent, sent.contains("\"address\":\"TQ4sFh3kq9mJwZr3yUKkJ8hD8N1kYF2hB7\"") && sent.contains("\"amount\":\"5\""))
        // the confirmation by the code that the server mailed
        api.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the alert's click finish adding the confirmation fragment
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("CONFIRM_DIALOG_TAG")!!.requireView()
        assertEquals("5 USDT", confirm.findViewById<TextView>(R.id.confirm_amount)!!.text.toString())
        val code = confirm.findViewById<EditText>(R.id.confirm_code)!!
        confirm.findViewById<View>(R.id.confirm_button)!!.performClick()
        // An empty code is refused without a request, since the next answer is only set after this
        // check.
        assertEquals("Enter the code", code.error.toString())
        api.answer("/v2/withdraw/77/confirm", "[]")
        code.setText("482913")
        confirm.findViewById<View>(R.id.confirm_button)!!.performClick()
        // The confirmation goes to /v2/withdraw/77/confirm, using the id from the withdrawal
        // answer, with the code typed and the type email.
        val confirmed = api.next("/v2/withdraw/77/confirm").body.readUtf8()
        assertTrue(confirmed, confirmed.contains("\"code\":\"482913\"") && confirmed.contains("\"type\":\"email\""))
        api.waitFor { ShadowToast.getTextOfLatestToast() == "The withdrawal is confirmed" }
    }
}
