/*
 * Checks ActivityWithdraw for USDT through the WithdrawForm helper. The fee answer and the shared
 * wallets are in place before setup, and the test waits until the fee text fills. It then submits
 * twice: first an empty address with 20 against a 12.5 balance, then a valid pair whose JSON body
 * it inspects. The server answers with an email confirmation under id 77, after which a dialog
 * fragment is expected under its tag.
 */
package com.galtedex.ui.wallet.withdraw

import android.content.Intent
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.loadMainWallets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Withdrawing USDT from the balance screen: an empty address and an amount over the balance refused, the withdrawal asked for, then its confirmation by code opened. */
@RunWith(RobolectricTestRunner::class)
class ActivityWithdrawTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun checksAndAsksForTheWithdrawal() {
        api.loadMainWallets()
        api.answer("/api/v2/currency-fee/USDT", """{"maxAmount":"1000","minAmount":"1","fixed":"1","flex":{"minFee":null,"maxFee":null,"percent":null},"promo":null}""")
        // as the balance screen's withdrawal button opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityWithdraw::class.java).putExtra("currency", "USDT")
        val activity = Robolectric.buildActivity(ActivityWithdraw::class.java, intent).setup().get()
        val form = WithdrawForm(activity)
        api.waitFor { form.text(R.id.withdraw_fee).isNotEmpty() }
        // The balance 12.5 comes from the shared wallets, and the fee 1 comes from the fixed part
        // of the fee answer.
        assertEquals("12.5 USDT / Fee: 1 USDT", form.text(R.id.withdraw_balance) + " / " + form.text(R.id.withdraw_fee))

        form.send("", "20")
        // A single press sets both errors, so the address and amount errors are checked together.
        assertEquals("Enter the address / The amount is more than the balance", "${form.address.error} / ${form.amount.error}")

        api.answer("/api/v2/withdraw", """{"type":"email","id":77,"is2fa":false}""")
        form.send("TQ4sFh3kq9mJwZr3yUKkJ8hD8N1kYF2hB7", "5")
        val sent = api.next("/api/v2/withdraw").body.readUtf8()
        // The body is JSON, and the fields are matched by substring so their order does not
        // matter.
        assertTrue(sent, sent.contains("\"address\":\"TQ4sFh3kq9mJwZr3yUKkJ8hD8N1kYF2hB7\"") && sent.contains("\"amount\":\"5\"") && sent.contains("\"ticker\":\"USDT\""))
        // The fragment or its view may not exist yet right after the answer, so the lambda is
        // evaluated again on each wait.
        val confirm = { activity.supportFragmentManager.findFragmentByTag("CONFIRM_DIALOG_TAG")?.view }
        api.waitFor { confirm() != null }
        assertEquals("5 USDT", confirm()!!.findViewById<TextView>(R.id.confirm_amount)!!.text.toString())
    }
}
