package com.galtedex.ui.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.App
import com.galtedex.android.R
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
import org.robolectric.annotation.Config

/** Picking the currency of a transfer from the main account's wallets, by search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TransferSearchActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun searchesAndPicksAMainWallet() {
        api.answer("""[{"currency_id":1,"ticker":"BTC","label":"Bitcoin","decimal":8,"main_balance":"0.5","priority":5},
            {"currency_id":2,"ticker":"USDT","label":"Tether","decimal":6,"main_balance":"12.3","priority":9}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), TransferSearchActivity::class.java)
            .putExtra("wallet_type_key", "MAIN_WALLET").putExtra("currency_type_key", "BTC")
        val activity = Robolectric.buildActivity(TransferSearchActivity::class.java, intent).setup().get()
        assertEquals("MAIN ACCOUNT", activity.findViewById<TextView>(R.id.tv_which_account).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rv_currency_window)
        api.waitFor { list.adapter!!.itemCount == 2 }
        assertEquals("/api/v2/profile/balance", api.next().path)

        val search = activity.findViewById<EditText>(R.id.tv_title_language)
        search.setText("doge")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sv_empty_list).visibility)
        search.setText("teth")
        assertEquals(1, list.adapter!!.itemCount)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("USDT", shadowOf(activity).resultIntent.getStringExtra("currency_type_key"))
    }
}
