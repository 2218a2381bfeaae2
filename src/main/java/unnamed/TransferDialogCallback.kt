/*
 * Receives the result of the wallet tab's send sheet. The fragment's sheet reference is cleared in
 * every case, and only a picked, non-null wallet opens the send screen with its ticker as the
 * "currency" extra.
 */
package unnamed

import android.content.Intent
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.ui.walletmode.fragments.WalletFragment
import com.galtedex.ui.walletmode.send.SendActivity

/** The send sheet of the wallet tab, by [kind]: 0 a wallet picked (send from it), 1 the sheet left. */
class TransferDialogCallback(private val kind: Int, private val fragment: WalletFragment) : (MainWalletModel?) -> Unit {
    override fun invoke(wallet: MainWalletModel?) {
        fragment.sendDialog = null
        if (kind == 0 && wallet != null) {
            fragment.startActivity(Intent(fragment.requireContext(), SendActivity::class.java).putExtra("currency", wallet.ticker))
        }
    }
}
