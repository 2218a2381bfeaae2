/*
 * Called with no arguments, it copies the view model's current stockBalance into the stock_input
 * field.
 */
package app.client.ui.exchange

import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity
import com.galtedex.uikit.BaseInputField

/** The amount field's "max": gives the whole trade balance. */
class RightActionListener(private val activity: ExchangeActivity) : () -> Unit {
    override fun invoke() {
        // Before any balance is loaded the value is null and the tap does nothing.
        val balance = ExchangeActivity.getViewModel(activity).stockBalance.value ?: return
        activity.findViewById<BaseInputField>(R.id.stock_input).setText(balance)
    }
}
