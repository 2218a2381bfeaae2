/*
 * Drives ActivityDeposit under Robolectric against the canned answers held by the LocalApi rule.
 * Each answer is set before the screen is built, because setup() starts the screen and the
 * address, block height and fee are read during it. Those results come in asynchronously, so every
 * check waits with api.waitFor before it reads any text. The second test changes the shared wallet
 * list so that USDT is multi-network, which makes the screen ask for a network.
 */
package com.galtedex.ui.wallet.deposit

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.models.wallet.NetworkModel
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.WALLETS
import com.galtedex.ui.walletmode.loadMainWallets
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A BTC deposit: the address, the node's last block and the fee; a new address is asked for and refused. */
@RunWith(RobolectricTestRunner::class)
class ActivityDepositTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun showsTheAddressAndTheNode() {
        api.answer("/api/v2/blockHeight/BTC", """{"height":812345}""")
        // The fee has no fixed part. It is flexible: 0.1 percent, bounded by 0.0001 and 0.01, and
        // it comes out as the line checked below.
        api.answer("/api/v2/currency-fee/BTC", """{"maxAmount":"10","minAmount":"0.0005","fixed":null,"flex":{"minFee":"0.0001","maxFee":"0.01","percent":"0.1"},"promo":null}""")
        api.answer("/api/v2/profile/address/BTC", """{"address":"bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq"}""")
        api.loadMainWallets()
        val activity = Robolectric.buildActivity(ActivityDeposit::class.java,
            Intent(RuntimeEnvironment.getApplication(), ActivityDeposit::class.java).putExtra("currency", "BTC")).setup().get()
        assertEquals("Deposit BTC", activity.findViewById<TextView>(R.id.txtHeader)!!.text.toString())
        val address = activity.findViewById<TextView>(R.id.txtAddress)!!
        // The address and the status line fill from separate requests, so the test waits for both
        // before comparing either.
        api.waitFor { address.text.isNotEmpty() && activity.findViewById<TextView>(R.id.txtWalletStatus)!!.text.isNotEmpty() }
        assertEquals("bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq", address.text.toString())
        // The height 812345 from the blockHeight answer is put into the online status line.
        assertEquals("● Online, block 812345", activity.findViewById<TextView>(R.id.txtWalletStatus)!!.text.toString())
        api.waitFor { activity.findViewById<TextView>(R.id.txtFeeAbout)!!.text.isNotEmpty() }
        assertEquals("Fee: 0.1% (min 0.0001, max 0.01)", activity.findViewById<TextView>(R.id.txtFeeAbout)!!.text.toString())

        // This sets a 422 for address creation. The expected toast is the screen's own text, not
        // the server's message.
        api.answer("/api/v2/profile/address", """null,"errors":{"address":["You cannot create a new address without using the current one"]}""", status = 422)
        activity.findViewById<View>(R.id.btnGenerateNewAddress)!!.performClick()
        api.waitFor { ShadowToast.getTextOfLatestToast() == "Use the current address before creating a new one" }
    }

    @Test
    fun aDisabledNetworkPickedLeavesNoSpinnerAfterAResume() {
        api.answer("/api/v2/networks-extended/USDT", """{"TRC20":{"enabled":false,"memo":{"exists":false,"required":false}}}""")
        // The shared wallet list is copied with is_multi_network added to USDT, so the screen
        // opens a network dialog whose only network, TRC20, is disabled.
        api.loadMainWallets(WALLETS.replace("\"ticker\":\"USDT\",", "\"ticker\":\"USDT\",\"is_multi_network\":true,"))
        val screen = Robolectric.buildActivity(ActivityDeposit::class.java,
            Intent(RuntimeEnvironment.getApplication(), ActivityDeposit::class.java).putExtra("currency", "USDT")).setup()
        api.waitFor { screen.get().networkDialog != null }
        // This calls the presenter as the dialog would. Pausing and resuming afterwards must not
        // leave the progress view showing.
        screen.get().presenter.generateAddress(NetworkModel("TRC20", false)) // as picked in the network dialog
        screen.pause().resume()
        assertEquals(View.GONE, screen.get().findViewById<View>(R.id.viewProgress)!!.visibility)
    }
}
