/*
 * Applies observed exchange values to the screen, with one observer per value, branching by which.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity
import com.galtedex.uikit.BaseInputField

/**
 * The exchange's figures, by [which]: 0 and 1 the decimals the amounts take, 2 and 3 the least and
 * most to give, 4 and 5 the balances, 6 and 7 the amounts (put into their fields when they differ),
 * 8 an exchange's outcome.
 */
class ExchangeObserver(private val which: Int, private val activity: ExchangeActivity) : Observer<Any> {
    override fun onChanged(value: Any) {
        val model = ExchangeActivity.getViewModel(activity)
        when (which) {
            // The value is stored on the screen rather than shown; a value that is not an Int
            // makes the cast throw.
            0 -> activity.stockMaxLength = value as Int
            1 -> activity.moneyMaxLength = value as Int
            // The labels use whichever currency is current when the value arrives.
            2 -> text(R.id.min_amount_value, activity.getString(R.string.exchange_min_amount, value, model.stockCurrency.value))
            3 -> text(R.id.max_amount_value, activity.getString(R.string.exchange_max_amount, value, model.stockCurrency.value))
            4 -> text(R.id.stock_balance, "$value ${model.stockCurrency.value}")
            5 -> text(R.id.money_balance, "$value ${model.moneyCurrency.value}")
            6 -> field(R.id.stock_input, value as String)
            7 -> field(R.id.money_input, value as String)
            // On success, snackbar type 1 is shown, the amounts are cleared and the data is then
            // reloaded; anything other than true counts as a failure.
            8 -> if (value == true) {
                activity.showSnackbar(1, activity.getString(R.string.exchange_done))
                model.resetAmounts()
                model.refresh()
            } else {
                // The server's message is used in place of the generic failure text when it is
                // present.
                activity.showSnackbar(0, model.serverError ?: activity.getString(R.string.exchange_failed))
            }
        }
    }

    private fun text(id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    private fun field(id: Int, text: String) {
        val field = activity.findViewById<BaseInputField>(id)
        // Equal text is left alone, so a value that came from the user's own typing is not written
        // back into the field.
        if (field.input.text.toString() != text) field.setText(text)
    }
}
