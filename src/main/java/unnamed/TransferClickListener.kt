/*
 * Handles the transfer screen's buttons. Back finishes the screen, the currency button opens the
 * search screen for a result, and confirm passes the trimmed amount text and the current currency
 * to the view model's transfer.
 */
package unnamed

import android.view.View
import com.galtedex.android.R
import com.galtedex.models.wallet.WalletEnum
import com.galtedex.ui.wallet.transfer.TransferActivity
import com.galtedex.ui.wallet.transfer.window.TransferSearchActivity
import com.galtedex.uikit.BaseInputField

/** The transfer screen's buttons, by [kind]: 0 back, 1 the currency (search), 2 confirm. */
class TransferClickListener(private val kind: Int, private val activity: TransferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.startActivityForResult(
                android.content.Intent(activity, TransferSearchActivity::class.java)
                    .putExtra("wallet_type_key", (if (activity.getViewModel().currentWallet == WalletEnum.MAIN_WALLET) WalletEnum.MAIN_WALLET else WalletEnum.TRADE_WALLET).name)
                    .putExtra("currency_type_key", activity.currency), 105)
            2 -> activity.getViewModel().transfer((activity.findCachedViewById(R.id.amount_input) as BaseInputField).text.toString().trim(), activity.currency)
        }
    }
}
