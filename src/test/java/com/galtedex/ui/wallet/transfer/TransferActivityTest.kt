/*
 * Exercises TransferActivity moving USDT between the main and trade accounts. The main balances
 * come from the shared wallet answers. The trade balances are pushed straight into the asset
 * storage, as the socket would push them. The intent picks the currency and which account starts
 * the move. After one refused and one accepted amount, the test reads the request body and waits
 * for the balance to be re-read from the profile answer. The second test hands a currency result
 * to a screen whose wallets were never loaded.
 */
package com.galtedex.ui.wallet.transfer

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.asset.StorageWalletTrade
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.loadMainWallets
import com.galtedex.uikit.BaseInputField
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Moving USDT from the main to the trade account; an amount over the balance is refused. */
@RunWith(RobolectricTestRunner::class)
class TransferActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun transfersFromMainToTrade() {
        api.loadMainWallets()
        // the trade wallets come over the socket's asset query
        (ProviderAsset.storage().getWalletTrade() as StorageWalletTrade).updateWallets(mapOf("USDT" to mapOf("available" to "3", "freeze" to "1")))
        // as the AML check opens it: the currency, and onClick 2 for the main account first
        val intent = Intent(RuntimeEnvironment.getApplication(), TransferActivity::class.java).putExtra("currency", "USDT").putExtra("onClick", 2)
        val activity = Robolectric.buildActivity(TransferActivity::class.java, intent).setup().get()
        val balance = activity.findViewById<TextView>(R.id.tv_start_balance)!!
        // The shared wallets give the main USDT balance of 12.5 shown as the start balance.
        api.waitFor { balance.text.toString() == "12.5" }
        assertEquals("MAIN", activity.findViewById<TextView>(R.id.tv_start_account)!!.text.toString())
        // The trade wallet holds 1 frozen USDT next to 3 available, and with these values the
        // unconfirmed label is expected to show.
        assertEquals(android.view.View.VISIBLE, activity.findViewById<TextView>(R.id.tv_unconfirmed)!!.visibility)

        val amount = activity.findViewById<BaseInputField>(R.id.amount_input)!!
        // 20 exceeds the 12.5 main balance, so the form sets an error and no transfer is sent.
        amount.setText("20")
        activity.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertEquals("Insufficient funds", amount.error)

        api.answer("/api/v2/profile/transfer", "[]")
        // After the transfer, the profile balance is answered as 7.5, which is 12.5 minus the 5
        // sent, and the start balance is expected to show it.
        api.answer("/api/v2/profile/balance", """[{"currency_id":2,"ticker":"USDT","label":"Tether","decimal":6,"main_balance":"7.5","priority":9}]""")
        amount.setText("5")
        activity.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        // The transfer is form-encoded, and main_to_trade follows from the main account starting
        // the move.
        assertEquals("amount=5&ticker=USDT&transfer_method=main_to_trade", api.next("/api/v2/profile/transfer").body.readUtf8())
        api.waitFor { ShadowToast.getTextOfLatestToast() == "The transfer is done" }
        api.waitFor { balance.text.toString() == "7.5" }
    }

    @Test
    fun aCurrencyPickedBeforeTheWalletsAreKnownIsKept() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransferActivity::class.java).putExtra("currency", "USDT").putExtra("onClick", 2)
        // No wallets are loaded in this test, so the screen has no balances when the result
        // arrives.
        val activity = Robolectric.buildActivity(TransferActivity::class.java, intent).setup().get()
        // the currency screen answers before the wallets have come (as after the activity was recreated)
        activity.onActivityResult(105, Activity.RESULT_OK, Intent().putExtra("currency_type_key", "BTC"))
        // The picked currency must replace USDT even though no wallet for it is known yet.
        assertEquals("BTC", activity.currency)
    }
}
