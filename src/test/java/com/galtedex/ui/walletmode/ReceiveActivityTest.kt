/*
 * Tests ReceiveActivity for BTC with the shared wallets, a deposit-address answer and a fixed-fee
 * answer. After waiting for the address, it checks that the address is also drawn as a QR bitmap
 * and that no memo panel shows. It then checks the balance, fee and minimum lines. Finally it asks
 * for a new address and expects the server's 422 to end in a toast.
 */
package com.galtedex.ui.walletmode

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.receive.ReceiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Receiving BTC: the deposit address as text and QR code, the fee; a new address refused by the server. */
@RunWith(RobolectricTestRunner::class)
class ReceiveActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun showsTheDepositAddress() {
        api.loadMainWallets()
        api.answer("/api/v2/profile/address/BTC", """{"address":"bc1qxy2kgdygjrsqtzq2n0yrf2493p83kkfjhx0wlh"}""")
        api.answer("/api/v2/currency-fee/BTC", """{"maxAmount":"10","minAmount":"0.0001","fixed":"0.00050000","flex":{"minFee":null,"maxFee":null,"percent":null},"promo":null}""")
        // createIntent builds the intent from the ticker alone.
        val intent = ReceiveActivity.createIntent(RuntimeEnvironment.getApplication(), "BTC")
        val activity = Robolectric.buildActivity(ReceiveActivity::class.java, intent).setup().get()
        val address = activity.findViewById<TextView>(R.id.txtAddress)!!
        api.waitFor { address.text.isNotEmpty() }
        assertEquals("bc1qxy2kgdygjrsqtzq2n0yrf2493p83kkfjhx0wlh", address.text.toString())
        assertNotNull((activity.findViewById<ImageView>(R.id.imgQrAddress)!!.drawable as BitmapDrawable).bitmap)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pnlMemo)!!.visibility)
        // The 0.5 BTC balance comes from the shared wallet answers, not from this test's answers.
        assertEquals("0.5 BTC", activity.findViewById<TextView>(R.id.tv_available_count)!!.text.toString())
        api.waitFor { activity.findViewById<TextView>(R.id.txtFeeAbout)!!.text.isNotEmpty() }
        // The fixed fee 0.00050000 is printed as 0.0005 with its trailing zeros dropped, and
        // minAmount 0.0001 becomes the minimum deposit line.
        assertEquals("Fee: 0.0005 BTC", activity.findViewById<TextView>(R.id.txtFeeAbout)!!.text.toString())
        assertEquals("Minimum deposit: 0.0001 BTC", activity.findViewById<TextView>(R.id.txtMinDeposit)!!.text.toString())

        // the server refuses a new address while the current one is unused
        api.answer("/api/v2/profile/address", """null,"errors":{"address":["Too Many Attempts."]}""", status = 422)
        activity.findViewById<View>(R.id.btnGenerateNewAddress)!!.performClick()
        // The creation request is form-encoded and carries only the ticker.
        assertEquals("ticker=BTC", api.next("/api/v2/profile/address").body.readUtf8())
        // The server says Too Many Attempts, but the toast is the screen's own text, the same one
        // the deposit screen shows.
        api.waitFor { ShadowToast.getTextOfLatestToast() == "Use the current address before creating a new one" }
    }
}
