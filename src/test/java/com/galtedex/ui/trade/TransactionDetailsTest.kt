/*
 * Opens the withdrawal details screen with a Withdraw under "model" and checks the formatted
 * amount, status, fee and hash section. It then copies the hash and looks at the clipboard, the
 * toast and the last analytics event.
 */
package com.galtedex.ui.trade

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.core.analytics.tracking.Analytics
import com.galtedex.android.R
import com.galtedex.helpers.HelperMapImages
import com.galtedex.models.history.Withdraw
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A withdrawal's details: amount, status, fee, address and hash, and copying the hash. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsTest {

    @Test
    fun showsAWithdrawalAndCopiesItsHash() {
        HelperMapImages.INSTANCE.addOrUpdateImage("BTC", "file:///android_asset/no-such-icon.png")
        val withdraw = Withdraw("0.50000000", 1700000000, "Bitcoin", "", 3, "BTC", null,
            "bc1qxy2kgdygjrsqtzq2n0yrf2493p83kkfjhx0wlh", "9f2c4e", 0.0002)
        val intent = Intent(RuntimeEnvironment.getApplication(), TransactionDetails::class.java).putExtra("model", withdraw)
        val activity = Robolectric.buildActivity(TransactionDetails::class.java, intent).setup().get()

        // "0.50000000" loses its trailing zeros and takes a minus sign, because the money left the
        // account.
        assertEquals("-0.5 BTC", activity.findViewById<TextView>(R.id.deposit_amount).text.toString())
        // Status 3 is shown as "Canceled".
        assertEquals("Canceled", activity.findViewById<TextView>(R.id.deposit_status).text.toString())
        assertEquals("0.0002 BTC", activity.findViewById<TextView>(R.id.deposit_fee).text.toString())
        // The hash section is shown because the Withdraw carries a hash.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.hash_container).visibility)
        assertEquals("Copy TxID", activity.findViewById<Button>(R.id.copy_hash).text.toString())

        activity.findViewById<Button>(R.id.copy_hash).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item holds exactly the hash passed in the Withdraw.
        assertEquals("9f2c4e", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("TxID copied", ShadowToast.getTextOfLatestToast())
        // Copying is recorded as an analytics event, and its name is expected to be "Deposit".
        assertEquals("Deposit", Analytics.getInstance(activity).events().last().name)
    }
}
