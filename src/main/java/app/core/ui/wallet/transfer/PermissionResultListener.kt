/*
 * Callback for the transfer screen's storage permission request.
 */
package app.core.ui.wallet.transfer

import android.widget.Toast
import com.galtedex.android.R
import com.galtedex.ui.wallet.transfer.TransferActivity

/** Storage refused (Android 9 and older): the screen says that icons can't be kept. */
class PermissionResultListener(private val activity: TransferActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // A grant needs no reply.
        if (!granted) Toast.makeText(activity, R.string.transfer_storage_denied, Toast.LENGTH_SHORT).show()
    }
}
