/*
 * Applies the exchange view model's state LiveData to the error text and the exchange button; the
 * untyped value is cast according to kind.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity

/**
 * The exchange's state, by [which]: 0 the message of the amount's rule that fails (none: hidden),
 * 1 sending (the button says so), 2 whether the exchange button is enabled.
 */
class StateObserver(private val which: Int, private val activity: ExchangeActivity) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (which) {
            0 -> {
                val error = activity.findViewById<TextView>(R.id.error_text)
                // Here the value is a string resource id, and 0 means no error; the message is
                // formatted with the stock currency.
                val res = value as Int
                error.visibility = if (res == 0) View.GONE else View.VISIBLE
                error.text = if (res == 0) "" else activity.getString(res, ExchangeActivity.getViewModel(activity).stockCurrency.value)
            }
            1 -> activity.findViewById<TextView>(R.id.exchange_button).text =
                activity.getString(if (value == 1) R.string.exchange_sending else R.string.exchange)
            2 -> activity.findViewById<View>(R.id.exchange_button).isEnabled = value == true
        }
    }
}
