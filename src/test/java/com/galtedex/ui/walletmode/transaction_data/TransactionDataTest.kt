/*
 * Opens TransactionData with a Withdraw or a Deposit as its serializable model extra and reads
 * back the texts shown. The withdrawal case also taps the address row and checks the clipboard and
 * the toast. A second test feeds a three-character address.
 */
package com.galtedex.ui.walletmode.transaction_data

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.models.history.Deposit
import com.galtedex.models.history.Withdraw
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.Serializable

/** A withdrawal's and a deposit's details: amount, fee, status by its group, the address copied. */
@RunWith(RobolectricTestRunner::class)
class TransactionDataTest {

    /** The screen as a history row would open it, read as the texts of the views asked for. */
    private fun show(model: Serializable): TransactionData {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransactionData::class.java).putExtra("model", model)
        return Robolectric.buildActivity(TransactionData::class.java, intent).setup().get()
    }

    /**
     * The texts come back in the order of the ids, so each assertion compares a list position by
     * position.
     */
    private fun TransactionData.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it)!!.text.toString() }

    @Test
    fun showsAWithdrawalAndADeposit() {
        // status 2: successful; the address copied when tapped
        val withdrawal = show(Withdraw("0.50000000", 1_700_000_000, "BTC", "", 2, "BTC", null, "bc1qw508d6qejxtdg4y5r3zarvary0c5xw7k", null, 0.0005))
        // The amount "0.50000000" is shown as "-0.5": trailing zeros are dropped and a
        // hyphen-minus is prefixed for a withdrawal. The fee 0.0005 is shown with the currency.
        assertEquals(listOf("-0.5", "BTC", "Fee: 0.0005 BTC", "Successful", "bc1qw508d6qejxtdg4y5r3zarvary0c5xw7k"),
            withdrawal.texts(R.id.deposit_amount, R.id.deposit_currency, R.id.deposit_fee, R.id.deposit_status, R.id.address))
        withdrawal.findViewById<android.view.View>(R.id.address_container)!!.performClick()
        // The clipboard is the application's system service, which Robolectric shadows.
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("bc1qw508d6qejxtdg4y5r3zarvary0c5xw7k", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Address copied", ShadowToast.getTextOfLatestToast())

        // status 14: not yet confirmed by the user
        val deposit = show(Deposit("25", 1_700_000_000, "USDT", "", 14, "USDT", null))
        // A deposit's "25" gets a plus sign, and status 14 reads Unconfirmed where status 2 read
        // Successful.
        assertEquals(listOf("+25", "Unconfirmed"), deposit.texts(R.id.deposit_amount, R.id.deposit_status))
    }

    @Test
    fun aShortAddressIsShownWhole() {
        // This withdrawal has a zero fee and XRP as currency; only the address text is checked.
        val withdrawal = show(Withdraw("1", 1_700_000_000, "XRP", "", 2, "XRP", null, "r1x", null, 0.0))
        assertEquals("r1x", withdrawal.findViewById<TextView>(R.id.address)!!.text.toString())
    }
}
