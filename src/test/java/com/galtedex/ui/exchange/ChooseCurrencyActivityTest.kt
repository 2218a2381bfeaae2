/*
 * Seeds the trade wallets with BTC, ETH and DOGE and opens the currency chooser limited to BTC and
 * ETH, so two rows show. Searching "xrp" shows the empty state, while "et" leaves only ETH with
 * its balance of 3. Clicking that row returns RESULT_OK with "ETH". The screen's reload of the
 * main wallets is answered, and the test waits for it to finish before leaving.
 */
package com.galtedex.ui.exchange

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.asset.StorageWalletTrade
import com.galtedex.ui.LocalApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.galtedex.api.providers.asset.IStorageWalletMain
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Choosing the currency to exchange: the trade wallets the exchange allows, searchable, the pick returned. */
@RunWith(RobolectricTestRunner::class)
class ChooseCurrencyActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun picksOneOfTheAllowedCurrencies() {
        (ProviderAsset.storage().getWalletTrade() as StorageWalletTrade).updateWallets(mapOf(
            "BTC" to mapOf("available" to "0.5", "freeze" to "0"),
            "ETH" to mapOf("available" to "3", "freeze" to "0"),
            "DOGE" to mapOf("available" to "100", "freeze" to "0")))
        // the screen reloads the main wallets: answered, so that no request is left open
        api.answer("/api/v2/profile/balance", "[]")
        // An AtomicBoolean is used because the FinishLoad event may be delivered on the thread
        // that posts it rather than on the test thread.
        val loaded = AtomicBoolean()
        val finishLoad = object {
            @Subscribe
            fun on(event: IStorageWalletMain.Event) {
                if (event.type == IStorageWalletMain.Event.EType.FinishLoad) loaded.set(true)
            }
        }
        EventBus.getDefault().register(finishLoad)
        val intent = Intent(RuntimeEnvironment.getApplication(), ChooseCurrencyActivity::class.java)
            .putExtra("available_stock", arrayOf("BTC", "ETH"))
        val activity = Robolectric.buildActivity(ChooseCurrencyActivity::class.java, intent).setup().get()
        // The list is filled through posted work, so the main looper is idled before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)

        activity.findViewById<EditText>(R.id.search_input).setText("xrp")
        shadowOf(Looper.getMainLooper()).idle()
        // No allowed currency matches "xrp", so the empty state is shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state).visibility)
        activity.findViewById<EditText>(R.id.search_input).setText("et")
        shadowOf(Looper.getMainLooper()).idle()
        // "et" matches ETH alone, so one row remains.
        assertEquals(1, list.adapter!!.itemCount)

        // Measuring and laying out the list at a fixed size creates its view holders, without
        // which findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("3", row.findViewById<TextView>(R.id.currency_balance)!!.text.toString())
        row.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("ETH", shadowOf(activity).resultIntent.getStringExtra("currency_name"))
        // The test waits for the main wallets' load to finish before unregistering, so no reload
        // from this screen is left open after the test.
        api.waitFor { loaded.get() }
        EventBus.getDefault().unregister(finishLoad)
    }
}
