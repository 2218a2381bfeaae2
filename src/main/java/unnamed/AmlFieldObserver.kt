/*
 * One observer class feeds three AML form states into the screen's views, choosing the branch by
 * index and reading only the observed value.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.app.ui.account.aml.AmlViewModel
import com.galtedex.android.R
import com.galtedex.models.account.aml.Records
import com.galtedex.uikit.BaseInputField
import com.galtedex.ui.account.aml.AmlCheckActivity

/**
 * The AML check screen's field states, by [index]: 0 the address (an empty one shows its rule),
 * 1 the ticker (none picked shows its rule), 2 the last check made (address, ticker, status).
 * The screen's view model comes along as the app gave it; the states are read from [onChanged]'s value.
 */
class AmlFieldObserver<T>(private val index: Int, @Suppress("UNUSED_PARAMETER") model: AmlViewModel, private val activity: AmlCheckActivity) : Observer<T> {
    override fun onChanged(value: T) {
        when (index) {
            0 -> {
                val address = activity.findViewById<BaseInputField>(R.id.address)
                // value == false holds only for a Boolean false; true or null clears the address
                // error.
                if (value == false) address.setError(activity.getString(R.string.aml_enter_address)) else address.resetErrorState()
            }
            1 -> {
                val error = activity.findViewById<TextView>(R.id.currency_error)
                val wrong = value == false
                // A null text empties the error label once a currency is picked.
                error.text = if (wrong) activity.getString(R.string.aml_choose_currency) else null
                // The currency container's state follows the same wrong flag, with the other
                // arguments fixed.
                AmlCheckActivity.updateFieldState(activity, false, wrong,
                    activity.findViewById<LinearLayout>(R.id.currency_container), null, null, 0, 0, 112)
            }
            else -> {
                val last = activity.findViewById<TextView>(R.id.last_check)
                // This is a safe cast: anything other than a Records, including null, hides the
                // last-check line.
                val record = value as? Records
                last.visibility = if (record == null) View.GONE else View.VISIBLE
                if (record != null) {
                    // The record's address, ticker and status fill the string's three placeholders
                    // in that order.
                    last.text = activity.getString(R.string.aml_last_check, record.address, record.ticker, record.status)
                }
            }
        }
    }
}
