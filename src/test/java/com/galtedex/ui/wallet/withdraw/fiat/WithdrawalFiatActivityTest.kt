/*
 * Tests WithdrawalFiatActivity with the balance-screen extras and a UAH provider-fee answer, using
 * WithdrawForm to fill in the card and the amount. It waits for the fee, then checks the balance,
 * provider and fee lines together. After that it expects a client-side refusal, then a successful
 * request whose JSON body it inspects, and finally a toast.
 */
package com.galtedex.ui.wallet.withdraw.fiat

import android.content.Intent
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.wallet.withdraw.WithdrawForm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A UAH withdrawal to a card: the provider and its fee, an empty card and an amount over the balance refused, the withdrawal sent. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalFiatActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun withdrawsToACard() {
        // as the balance screen opens it: currency, its precision and the balance
        val intent = Intent(RuntimeEnvironment.getApplication(), WithdrawalFiatActivity::class.java)
            .putExtra("currency", "UAH").putExtra("money_prec", 2).putExtra("balance", 1500.0)
        // The fee is a fixed 10 with a minimum of 100. The provider key, not UAH, is expected as
        // the ticker in the withdrawal body.
        api.answer("/v2/providers-fee/UAH", """{"UAH_VISAMASTER":{"maxAmount":"50000","minAmount":"100","fixed":"10","flex":{"minFee":null,"maxFee":null,"percent":null},"promo":null}}""")
        val form = WithdrawForm(Robolectric.buildActivity(WithdrawalFiatActivity::class.java, intent).setup().get())
        api.waitFor { form.text(R.id.withdraw_fee).isNotEmpty() }
        // The balance extra 1500.0 is shown without decimals, as 1500 UAH.
        assertEquals(listOf("1500 UAH", "Visa / Mastercard", "Fee: 10 UAH"), listOf(R.id.withdraw_balance, R.id.withdraw_merchant, R.id.withdraw_fee).map(form::text))

        // 2000 is over the 1500 balance, and the empty card field is refused by the same press.
        form.send("", "2000")
        assertEquals("Enter the card number / The amount is more than the balance", "${form.address.error} / ${form.amount.error}")

        api.answer("/api/v2/withdraw", "[]")
        form.send("4111 1111 1111 1111", "500")
        val sent = api.next("/api/v2/withdraw").body.readUtf8()
        // The card number typed with spaces is sent as its 16 digits without them.
        assertTrue(sent, sent.contains("\"amount\":\"500\"") && sent.contains("\"address\":\"4111111111111111\"") && sent.contains("\"ticker\":\"UAH_VISAMASTER\""))
        api.waitFor { ShadowToast.getTextOfLatestToast() == "The withdrawal is requested" }
    }
}
