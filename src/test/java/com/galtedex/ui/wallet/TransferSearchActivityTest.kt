/*
 * Opens the transfer currency picker for the main account with BTC preselected, while the local
 * API answers the balance request with two wallets. Once the wallet store holds the new balances,
 * the search box filters the list. Tapping a row returns its ticker under the same key the caller
 * passed in.
 */
package com.galtedex.ui.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.ui.LocalApi
import com.galtedex.ui.wallet.transfer.window.TransferSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picking the currency of a transfer from the main account's wallets, by search. */
@RunWith(RobolectricTestRunner::class)
class TransferSearchActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * The account and the selected ticker go in under the keys the screen reads; the ticker key is
     * also the one it writes back.
     */
    private fun searchIn(account: String, selected: String) = Robolectric.buildActivity(TransferSearchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TransferSearchActivity::class.java)
            .putExtra("wallet_type_key", account).putExtra("currency_type_key", selected)).setup().get()

    @Test
    fun searchesAndPicksAMainWallet() {
        // The answer is queued before the screen opens, because opening sends the request.
        api.answer("/api/v2/profile/balance", """[{"currency_id":1,"ticker":"BTC","label":"Bitcoin","decimal":8,"main_balance":"0.5","priority":5},
            {"currency_id":2,"ticker":"USDT","label":"Tether","decimal":6,"main_balance":"12.3","priority":9}]""")
        val activity = searchIn("MAIN_WALLET", "BTC")
        assertEquals("MAIN ACCOUNT", activity.findViewById<TextView>(R.id.tv_which_account).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rv_currency_window)
        // The request carries the rule's session token as a bearer token.
        assertEquals("Bearer session-token", api.next("/api/v2/profile/balance").getHeader("Authorization"))
        // the wallet store merges: wallets that other screens loaded before may be listed too
        api.waitFor { ProviderAsset.storage().walletMain.getWalletModelByTicker("USDT")?.mainBalance == "12.3" && list.adapter!!.itemCount >= 2 }

        val search = activity.findViewById<EditText>(R.id.tv_title_language)
        search.setText("doge")
        // No wallet here has "doge" in its ticker or label, so the empty view shows. The filter
        // runs as the text changes, with no wait.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sv_empty_list).visibility)
        search.setText("teth")
        // "teth" matches only Tether's label, so the search covers labels and ignores case.
        assertEquals(1, list.adapter!!.itemCount)

        // Laying the list out creates the row that is clicked next.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("USDT", shadowOf(activity).resultIntent.getStringExtra("currency_type_key"))
    }
}
