/*
 * Handles the balance screen's two buttons with one listener chosen by action code; any action
 * other than 0 opens the transfer.
 */
package unnamed

import com.galtedex.ui.wallet.balance.BalanceActivity
import com.galtedex.ui.wallet.transfer.TransferActivity

/** The balance screen's back (0) and transfer (1) buttons. */
class ClickHandler(private val action: Int, private val activity: BalanceActivity) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (action) {
            // finish closes the screen directly, rather than going through the back handling.
            0 -> activity.finish()
            // the transfer opens on the account that the balance screen was opened from ("onClick": 2 the main one)
            else -> activity.startActivity(TransferActivity.createIntent(activity, activity.currency, activity.clickSource))
        }
    }
}
