/*
 * Reads the source balance from TransferViewModel and writes it as text into the amount field.
 */
package app.core.ui.wallet.transfer

import com.galtedex.android.R
import com.galtedex.ui.wallet.transfer.TransferActivity
import com.galtedex.uikit.BaseInputField

/** The amount field's "max" action: the whole balance of the account the money leaves. */
class AmountRightAction(private val activity: TransferActivity) : () -> Unit {
    override fun invoke() {
        // Null before a direction is chosen or before that wallet is loaded; the field is then
        // left as it is.
        val balance = activity.getViewModel().sourceBalance() ?: return
        (activity.findCachedViewById(R.id.amount_input) as BaseInputField).setText(balance)
    }
}
