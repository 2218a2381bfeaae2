/*
 * Writes the transfer screen's pair-valued LiveData into its views, chosen by kind: the
 * minimum-amount text or the amount field's error.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.ui.wallet.transfer.TransferActivity
import com.galtedex.uikit.BaseInputField

/**
 * The transfer screen's pairs, by [kind]: 0 the minimum (amount, currency), 1 the amount's error
 * (a string resource or the server's text; both null clear it).
 */
class PairObserver(private val kind: Int, private val activity: TransferActivity) : Observer<Pair<*, *>> {
    override fun onChanged(value: Pair<*, *>) {
        when (kind) {
            0 -> (activity.findCachedViewById(R.id.tv_min_amount) as TextView).text =
                activity.getString(R.string.transfer_min_amount, value.first, value.second)
            1 -> {
                val input = activity.findCachedViewById(R.id.amount_input) as BaseInputField
                // The server's text (second) wins over the string resource id (first). For
                // example, (id, null) shows the resource and (null, null) clears the error.
                val text = (value.second as String?) ?: (value.first as Int?)?.let { activity.getString(it) }
                if (text == null) input.resetErrorState() else input.setError(text)
            }
        }
    }
}
